/*
 * Binds a layout with no variables and no observed fields. The flags start at zero, nothing in
 * this class makes them nonzero, and executeBindings only resets them. hasPendingBindings
 * therefore reports true only if other code sets mDirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import databinding.BindingObservable;

public final class EmptyBinding extends BaseEmptyBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps two view ids to slots 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362825, 1);
        sViewsWithIds.put(R.id.empty, 2);
    }

    public long mDirtyFlags;

    public EmptyBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(BindingObservable observable, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
