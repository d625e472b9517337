/*
 * Abstract base for bindings that expose one TextView label, fixed at construction, and that pass
 * 0 as i_2's third argument.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import f2.d_2;
import f2.i_2;

public abstract class SingleLabelBinding extends i_2 {
    public static final int NO_DATA = 0;

    public final TextView labelView;

    public SingleLabelBinding(d_2 bindingComponent, View view, TextView textView) {
        super(bindingComponent, view, 0);
        this.labelView = textView;
    }
}
