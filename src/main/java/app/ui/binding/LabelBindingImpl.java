/*
 * Binds a label layout that carries no data. The constructor maps two slots, gives the TextView at
 * slot 1 to SingleLabelBinding and marks the binding dirty. f only clears the bits, so the label
 * is never written here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import f2.d_2;
import f2.f_2;
import f2.i_2;

public final class LabelBindingImpl extends SingleLabelBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    @Override
    public final boolean l(f_2 field, int fieldId) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The label is found through this id at slot 1; slot 0 is the ConstraintLayout root.
        sparseIntArray.put(2131362804, 1);
    }

    public LabelBindingImpl(d_2 bindingComponent, View view) {
        this(bindingComponent, view, i_2.k(view, 2, sViewsWithIds));
    }

    private LabelBindingImpl(d_2 bindingComponent, View view, Object[] objArrMapBindings) {
        super(bindingComponent, view, (TextView) objArrMapBindings[1]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) objArrMapBindings[0]).setTag(null);
        n(view);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        m();
    }

    @Override
    public final void f() {
        // There is no view update: a pass only resets the bits, so h returns false afterwards.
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
