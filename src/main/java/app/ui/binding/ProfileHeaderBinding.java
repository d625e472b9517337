/*
 * Holds the views of a ScrollView-rooted screen: a MaterialButton, an image and two text views,
 * stored as title then message. The constructor keeps each reference as given and checks nothing.
 */
package app.ui.binding;

import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

public final class ProfileHeaderBinding {
    public final ScrollView root;
    public final MaterialButton actionButton;
    public final AppCompatImageView imageView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView messageView;

    public ProfileHeaderBinding(ScrollView scrollView, MaterialButton materialButton, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.root = scrollView;
        this.actionButton = materialButton;
        this.imageView = appCompatImageView;
        this.titleView = appCompatTextView;
        this.messageView = appCompatTextView2;
    }
}
