/*
 * Abstract data binding for a navigation row holding one OptionModel. Subclasses implement
 * setItem, getItem returns mItem (null until set), and bind builds a FrameItemBinding with no
 * binding component.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import app.ui.nav.OptionModel;

public abstract class SelectorBinding extends ViewDataBinding {
    public static final int NO_DATA = 0;
    public OptionModel mItem;

    public SelectorBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public abstract void setItem(OptionModel optionModel);

    public OptionModel getItem() {
        return mItem;
    }

    /** Binds a row inflated from nav_primary_item. */
    public static SelectorBinding bind(View view) {
        return new FrameItemBinding(null, view);
    }
}
