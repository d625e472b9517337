/*
 * Abstract binding for a story list row: an AdvanceImageView, text views for authors, time and
 * headline, one further text view and a divider, with the StoryItem kept in mItem. The constructor
 * stores the views in the order given, and subclasses implement setItem. In StoryItemBindingImpl
 * only the authors, time and headline views receive data.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.bravevan.domain.model.ui.stories.StoryItem;
import com.bravevan.myapplication.utils.custom_view.image_view.AdvanceImageView;

import f2.d_2;
import f2.i_2;

public abstract class StoryItemBinding extends i_2 {
    public static final int NO_DATA = 0;

    public StoryItem mItem;

    public final AdvanceImageView imageView;

    public final AppCompatTextView authorsView;

    public final AppCompatTextView unboundTextView;

    public final AppCompatTextView timeView;

    public final AppCompatTextView headlineView;

    public final View dividerView;

    public StoryItemBinding(d_2 bindingComponent, View view, AdvanceImageView advanceImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, View view2) {
        super(bindingComponent, view, 0);
        this.imageView = advanceImageView;
        this.authorsView = appCompatTextView;
        this.unboundTextView = appCompatTextView2;
        this.timeView = appCompatTextView3;
        this.headlineView = appCompatTextView4;
        this.dividerView = view2;
    }

    public abstract void setItem(StoryItem storyItem);
}
