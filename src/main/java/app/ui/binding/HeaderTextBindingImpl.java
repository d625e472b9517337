/*
 * Binds a two-view header, a ConstraintLayout root and one TextView, with no data. The constructor
 * maps both views, keeps the TextView and marks the binding dirty. f clears the bits and, when any
 * was set, passes null for the TextView to a_2.a.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import f2.d_2;
import f2.f_2;
import f2.i_2;
import g2.a_2;

public final class HeaderTextBindingImpl extends i_2 {
    public final TextView mboundView1;
    public long mDirtyFlags;

    @Override
    public final boolean l(f_2 field, int fieldId) {
        return false;
    }

    public HeaderTextBindingImpl(d_2 bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // No id table is passed, so i_2.k fills the two slots from the view and count alone.
        Object[] objArrMapBindings = i_2.k(view, 2, null);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) objArrMapBindings[0]).setTag(null);
        TextView textView = (TextView) objArrMapBindings[1];
        this.mboundView1 = textView;
        textView.setTag(null);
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
        if ((j & 3) != 0) {
            a_2.a(this.mboundView1, (CharSequence) null);
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
