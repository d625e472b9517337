/*
 * Holds a ConstraintLayout root and three TextViews, stored first, second and third in the order
 * passed, with no lookups or checks.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ThreeTextBinding {
    public final ConstraintLayout root;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final TextView thirdTextView;

    public ThreeTextBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3) {
        this.root = constraintLayout;
        this.firstTextView = textView;
        this.secondTextView = textView2;
        this.thirdTextView = textView3;
    }
}
