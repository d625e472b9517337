/*
 * Abstract base for bindings that keep one child view of any type, fixed at construction.
 */
package app.ui.binding;

import android.view.View;

import f2.d_2;
import f2.i_2;

public abstract class SingleViewBinding extends i_2 {

    public final View childView;

    public SingleViewBinding(d_2 bindingComponent, View view, View view2) {
        super(bindingComponent, view, 0);
        this.childView = view2;
    }
}
