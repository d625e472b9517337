/*
 * Binds a caption layout, rooted in a ConstraintLayout, that carries no data. The constructor maps
 * the views into three slots, gives the TextView in slot 1 to SingleViewBinding as the child view
 * and marks the binding dirty. f takes and clears the dirty bits under the lock and, when any was
 * set, hands that TextView null through a_2.a; h reports whether bits are still pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravevan.myapplication.utils.custom_view.image_view.AdvanceImageView;

import f2.d_2;
import f2.f_2;
import f2.i_2;
import g2.a_2;

public final class CaptionImageBindingImpl extends SingleViewBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    @Override
    public final boolean l(f_2 field, int fieldId) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Only slot 2 is found through this id, and the constructor casts that view to
        // AdvanceImageView.
        sparseIntArray.put(2131362277, 2);
    }

    public CaptionImageBindingImpl(d_2 bindingComponent, View view) {
        this(bindingComponent, view, i_2.k(view, 3, sViewsWithIds));
    }

    private CaptionImageBindingImpl(d_2 bindingComponent, View view, Object[] objArrMapBindings) {
        super(bindingComponent, view, (TextView) objArrMapBindings[1]);
        AdvanceImageView advanceImageView = (AdvanceImageView) objArrMapBindings[2];
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) objArrMapBindings[0]).setTag(null);
        ((TextView) this.childView).setTag(null);
        n(view);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        m();
    }

    @Override
    public final void f() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Mask 3 covers bits 1 and 2; the constructor leaves 2, so the first f after construction
        // takes this branch.
        if ((j & 3) != 0) {
            a_2.a((TextView) this.childView, (CharSequence) null);
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
