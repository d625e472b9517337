package app.ui.binding;

import android.view.View;

import model.NavChildItem;
import f2.i_2;

/**
 * Binding for one nav child item; a subclass binds it in setItem.
 */
public abstract class DetailBinding extends i_2 {
    public static final int NO_DATA = 0;
    public NavChildItem mItem;

    public DetailBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public abstract void setItem(NavChildItem navChildItem);
}
