/*
 * Keeps final references to a text view, a middle view and an optional nested TopicLayoutBinding,
 * and passes the component and root up to DataBindingBase. ButtonTextBinding finds the views and
 * calls this constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import databinding.BindingComponent;
import databinding.DataBindingBase;
import layouts.TopicLayoutBinding;

public abstract class BaseButtonTextBinding extends DataBindingBase {

    public static final int INITIAL_VALUE;

    @NonNull
    public final TextView button;

    @NonNull
    public final View middleView;

    /**
     * Null when ButtonTextBinding has no view in its slot 1.
     */
    @Nullable
    public final TopicLayoutBinding topicLayout;

    static {
        INITIAL_VALUE = 0;
    }

    public BaseButtonTextBinding(BindingComponent bindingComponent, View root,
                                 TopicLayoutBinding topicLayout, TextView button,
                                 View middleView) {
        super(bindingComponent, root, 0);
        this.topicLayout = topicLayout;
        this.button = button;
        this.middleView = middleView;
    }
}
