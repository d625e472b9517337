/*
 * Abstract data binding for a navigation row holding one NavChildItem. Subclasses implement
 * setItem, getItem returns whatever mItem holds (null until set), and bind builds a
 * CheckableItemBinding with no binding component.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import app.ui.nav.NavChildItem;

public abstract class DetailBinding extends ViewDataBinding {
    public static final int NO_DATA = 0;
    public NavChildItem mItem;

    public DetailBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public abstract void setItem(NavChildItem navChildItem);

    public NavChildItem getItem() {
        return mItem;
    }

    /** Binds a row inflated from nav_secondary_item. */
    public static DetailBinding bind(View view) {
        return new CheckableItemBinding(null, view);
    }
}
