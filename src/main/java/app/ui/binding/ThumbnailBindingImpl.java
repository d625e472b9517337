/*
 * Binds a thumbnail layout that carries no data. The constructor maps three slots, gives the view
 * at slot 2 to SingleViewBinding as its child and marks the binding dirty. f only clears the bits,
 * so no view is written.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import f2.d_2;
import f2.f_2;
import f2.i_2;

public final class ThumbnailBindingImpl extends SingleViewBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    @Override
    public final boolean l(f_2 field, int fieldId) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 1 is cast to TextView and slot 2 becomes the child view; slot 0 is the
        // ConstraintLayout root.
        sparseIntArray.put(2131362800, 1);
        sparseIntArray.put(2131362263, 2);
    }

    public ThumbnailBindingImpl(d_2 bindingComponent, View view) {
        this(bindingComponent, view, i_2.k(view, 3, sViewsWithIds));
    }

    private ThumbnailBindingImpl(d_2 bindingComponent, View view, Object[] objArrMapBindings) {
        super(bindingComponent, view, (View) objArrMapBindings[2]);
        TextView textView = (TextView) objArrMapBindings[1];
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) objArrMapBindings[0]).setTag(null);
        n(view);
        synchronized (this) {
            // The first pass uses bit 1 here, where the other bindings in this package use 2; f
            // treats every bit the same.
            this.mDirtyFlags = 1L;
        }
        m();
    }

    @Override
    public final void f() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
