/*
 * Concrete binding for activity_nav, a layout with no bound data, so executeBindings only clears
 * the dirty flag and a pass never changes a view. The flag is 1 while a pass is pending, set by
 * invalidateAll and by DrawerScreenBinding.bind. It is read and written only under this object's
 * lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerScreenBindingImpl extends DrawerScreenBinding {

    public static final SparseIntArray sViewsWithIds;
    /**
     * 0 means no pass is due; any nonzero value means one is.
     */
    public long mDirtyFlags;

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object field, int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    // The layout has no variables.
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    static {
        // Only slots 1 to 11 are listed; slot 0 is absent, and bind reads the DrawerLayout from
        // it.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Read by DrawerScreenBinding.bind, which maps the views of activity_nav to these slots.
        sparseIntArray.put(2131361941, 1);
        sparseIntArray.put(2131362218, 2);
        sparseIntArray.put(2131362811, 3);
        sparseIntArray.put(2131361989, 4);
        sparseIntArray.put(2131362839, 5);
        sparseIntArray.put(2131361928, 6);
        sparseIntArray.put(2131362273, 7);
        sparseIntArray.put(2131362272, 8);
        sparseIntArray.put(2131362274, 9);
        sparseIntArray.put(2131362507, 10);
        sparseIntArray.put(2131362628, 11);
    }

    /**
     * Unlike the other implementations, this one maps no views and schedules no first pass; bind
     * does both.
     */
    public DrawerScreenBindingImpl(DataBindingComponent bindingComponent, View view, FrameLayout frameLayout, FrameLayout frameLayout2, DrawerLayout drawerLayout, AppCompatTextView appCompatTextView) {
        super(bindingComponent, view, frameLayout, frameLayout2, drawerLayout, appCompatTextView);
    }
}
