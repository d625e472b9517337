/*
 * Abstract binding for a counter row that holds the current StoryItem, its index and the total;
 * subclasses implement the three setters.
 */
package app.ui.binding;

import android.view.View;

import com.bravevan.domain.model.ui.stories.StoryItem;

import f2.i_2;

public abstract class StoryCounterBinding extends i_2 {
    public static final int NO_DATA = 0;

    public StoryItem mItem;

    public int mIndex;

    public int mTotal;

    public abstract void setIndex(int i);

    public abstract void setItem(StoryItem storyItem);

    public abstract void setTotal(int i);

    public StoryCounterBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
