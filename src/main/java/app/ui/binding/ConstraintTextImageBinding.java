/*
 * Holds a ConstraintLayout root with a text view and an image view; bind builds one from an
 * inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravevan.myapplication.R;

public final class ConstraintTextImageBinding {

    @NonNull
    public final TextView text;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView image;

    public ConstraintTextImageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text,
                                      @NonNull ImageView image) {
        this.text = text;
        this.root = rootView;
        this.image = image;
    }

    /** The binding of an inflated constraint_text_image layout (AffiliateAdapter's rows). */
    @NonNull
    public static ConstraintTextImageBinding bind(@NonNull View view) {
        // The cast throws ClassCastException if the view is not a ConstraintLayout.
        // requireViewById throws IllegalArgumentException when an id is absent, so a binding
        // returned from here has no null field.
        return new ConstraintTextImageBinding((ConstraintLayout) view, view.requireViewById(R.id.text), view.requireViewById(R.id.image));
    }

}
