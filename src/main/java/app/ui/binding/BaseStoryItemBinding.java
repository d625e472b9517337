/*
 * Holds the nine views of a story row plus the StoryItem currently shown, for subclasses that fill
 * the views from that item. StoryItemBinding2 collects the views and calls this constructor. Its
 * setItem stores the item in mItem, and its executeBindings reads it back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravevan.domain.model.ui.stories.StoryItem;

import databinding.BindingComponent;
import databinding.DataBindingBase;

public abstract class BaseStoryItemBinding extends DataBindingBase {

    /**
     * Assigned in the static block rather than inline, so it is not a compile-time constant and
     * reads of it are not folded into other classes.
     */
    public static final int INITIAL_VALUE;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ConstraintLayout leftPanel;

    @NonNull
    public final ConstraintLayout rightPanel;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView bodyText;

    @NonNull
    public final AppCompatTextView footerText;

    /**
     * Written by a subclass's setItem and read during binding; it holds null until an item is set,
     * and again after null is passed.
     */
    public StoryItem mItem;

    static {
        INITIAL_VALUE = 0;
    }

    /**
     * Arguments come image first and then icon, which differs from the field order. Several
     * arguments share a type, so a swapped pair still compiles and binds the wrong view.
     */
    public BaseStoryItemBinding(BindingComponent bindingComponent, View root, ImageView image,
                                AppCompatImageView icon, LinearLayout container,    ConstraintLayout leftPanel, ConstraintLayout rightPanel,

                                AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView bodyText,
                                AppCompatTextView footerText) {
        super(bindingComponent, root, 0);

        this.image = image;
        this.icon = icon;

        this.container = container;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    public abstract void setItem(@Nullable StoryItem item);
}
