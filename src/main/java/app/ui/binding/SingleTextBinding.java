/*
 * Abstract binding for a row with two TextViews, a plain text view and a headline, driven by one
 * StoryItem that subclasses keep in mItem through setItem.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.bravevan.domain.model.ui.stories.StoryItem;

import f2.d_2;
import f2.i_2;

public abstract class SingleTextBinding extends i_2 {
    public static final int NO_DATA = 0;

    public final TextView textView;

    public final TextView headlineView;
    public StoryItem mItem;

    public SingleTextBinding(d_2 bindingComponent, View view, TextView textView, TextView textView2) {
        super(bindingComponent, view, 0);
        this.textView = textView;
        this.headlineView = textView2;
    }

    public abstract void setItem(StoryItem storyItem);
}
