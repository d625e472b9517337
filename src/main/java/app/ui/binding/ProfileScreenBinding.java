/*
 * Holds the views of a ScrollView-rooted screen: a MaterialButton, an image, an inner
 * ConstraintLayout and two text views. The constructor keeps each reference as given and checks
 * nothing.
 */
package app.ui.binding;

import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class ProfileScreenBinding {
    public final ScrollView root;
    public final MaterialButton actionButton;
    public final AppCompatImageView imageView;
    public final ConstraintLayout contentLayout;
    public final AppCompatTextView titleView;
    public final AppCompatTextView messageView;

    /**
     * The two AppCompatTextViews are stored by position, the first as titleView and the second as
     * messageView, so swapped arguments swap the fields without any error.
     */
    public ProfileScreenBinding(ScrollView scrollView, MaterialButton materialButton, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.root = scrollView;
        this.actionButton = materialButton;
        this.imageView = appCompatImageView;
        this.contentLayout = constraintLayout;
        this.titleView = appCompatTextView;
        this.messageView = appCompatTextView2;
    }
}
