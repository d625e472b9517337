package app.ui.binding;

import android.view.View;

import model.OptionModel;
import f2.i_2;

/**
 * Binding for one option item; a subclass binds it in setItem.
 */
public abstract class SelectorBinding extends i_2 {
    public static final int NO_DATA = 0;
    public OptionModel mItem;

    public SelectorBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public abstract void setItem(OptionModel optionModel);
}
