/*
 * Plain holder for a ConstraintLayout root, a button and a text view. It does no lookup, so the
 * caller finds the views and passes them in the order root, button, text.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintButtonTextBinding {
    
    @NonNull
    public final TextView text;
    
    @NonNull
    public final AppCompatButton button;
    
    @NonNull
    public final ConstraintLayout root;

    public ConstraintButtonTextBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull AppCompatButton button, @NonNull TextView text) {
        this.text = text;
        this.button = button;
        this.root = rootView;
    }
    
}
