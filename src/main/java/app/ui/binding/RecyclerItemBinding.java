/*
 * Abstract data binding for a row that wraps a RecyclerView and shows one ItemModel. super is
 * given one local field, and bind builds a ListItemBinding with no binding component. getItem
 * returns mItem, which is null until a subclass's setItem stores one.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.nav.ItemModel;

public abstract class RecyclerItemBinding extends ViewDataBinding {
    public static final int NO_DATA = 0;

    public final RecyclerView recyclerView;
    public ItemModel mItem;

    public RecyclerItemBinding(DataBindingComponent bindingComponent, View view, RecyclerView recyclerView) {
        super(bindingComponent, view, 1);
        this.recyclerView = recyclerView;
    }

    public abstract void setItem(ItemModel itemModel);

    public ItemModel getItem() {
        return mItem;
    }

    /** Binds a row inflated from nav_expandable_item. */
    public static RecyclerItemBinding bind(View view) {
        return new ListItemBinding(null, view);
    }
}
