/*
 * Abstract binding for a row with an icon view and a headline TextView driven by one StoryItem;
 * subclasses implement setItem and keep the item in mItem.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.bravevan.domain.model.ui.stories.StoryItem;

import f2.d_2;
import f2.i_2;

public abstract class IconLabelBinding extends i_2 {
    public static final int NO_DATA = 0;

    public final View iconView;

    public final TextView headlineView;
    public StoryItem mItem;

    public IconLabelBinding(d_2 bindingComponent, View view, View view2, TextView textView) {
        super(bindingComponent, view, 0);
        this.iconView = view2;
        this.headlineView = textView;
    }

    public abstract void setItem(StoryItem storyItem);
}
