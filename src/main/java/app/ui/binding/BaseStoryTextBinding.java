/*
 * Holds one title text view and the StoryItem it shows. StoryTextBinding supplies the view and
 * fills it from mItem once setItem stores an item.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravevan.domain.model.ui.stories.StoryItem;

import databinding.BindingComponent;
import databinding.DataBindingBase;

public abstract class BaseStoryTextBinding extends DataBindingBase {

    public static final int INITIAL_VALUE;

    @NonNull
    public final TextView titleText;

    /**
     * Null until setItem runs; with a null item StoryTextBinding binds a null headline.
     */
    public StoryItem mItem;

    static {
        INITIAL_VALUE = 0;
    }

    public BaseStoryTextBinding(BindingComponent bindingComponent, View root,
                                TextView titleText) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
    }

    public abstract void setItem(@Nullable StoryItem item);
}
