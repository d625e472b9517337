package app.ui.binding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import model.ItemModel;
import f2.d_2;
import f2.i_2;

/**
 * The value 1 passed to the superclass sets how many observable fields it tracks, unlike the 0 in
 * the siblings.
 */
public abstract class RecyclerItemBinding extends i_2 {
    public static final int NO_DATA = 0;

    public final RecyclerView recyclerView;
    public ItemModel mItem;

    public RecyclerItemBinding(d_2 bindingComponent, View view, RecyclerView recyclerView) {
        super(bindingComponent, view, 1);
        this.recyclerView = recyclerView;
    }

    public abstract void setItem(ItemModel itemModel);
}
