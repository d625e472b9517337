/*
 * Adds no views of its own and forwards the component, root and local field count unchanged to
 * DataBindingBase.
 */
package app.ui.binding;

import android.view.View;

import databinding.DataBindingBase;

public abstract class BaseEmptyBinding extends DataBindingBase {

    public BaseEmptyBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
