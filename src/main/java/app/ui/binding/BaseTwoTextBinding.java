/*
 * Holds two text views for a layout with no bound variables. ImageButtonTextBinding takes them
 * from binding slots 1 and 2 and passes null to both when it binds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import databinding.BindingComponent;
import databinding.DataBindingBase;

public abstract class BaseTwoTextBinding extends DataBindingBase {

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    public BaseTwoTextBinding(BindingComponent bindingComponent, View root,
                              TextView primaryText, TextView secondaryText) {
        super(bindingComponent, root, 0);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
