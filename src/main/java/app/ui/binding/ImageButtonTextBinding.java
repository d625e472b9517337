/*
 * Binds a layout with two text views and no variables. The public constructor has bindViews fill a
 * seven-slot array and hands slots 1 and 2 to BaseTwoTextBinding as primary and secondary text. It
 * then marks bit 1 dirty, so the first executeBindings passes null to both.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import adapters.TextBindings;
import databinding.BindingComponent;
import databinding.BindingObservable;

public final class ImageButtonTextBinding extends BaseTwoTextBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 3 to 6 come from view ids. Slots 1 and 2 have no entry here; they are the two text
        // views whose tags the constructor sets to null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topic_content, 3);
        sViewsWithIds.put(R.id.topic_end_layout, 4);
        sViewsWithIds.put(R.id.end_second_text, 5);
        sViewsWithIds.put(R.id.outlet, 6);
    }

    public long mDirtyFlags = -1L;

    public ImageButtonTextBinding(@NonNull BindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, bindViews(root, 7, sViewsWithIds));
    }

    // Views are looked up once and passed on in the order of their binding indices
    private ImageButtonTextBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        setRootTag(root);
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
        // The flags are copied and reset under the lock, so a flag set while the views are updated
        // survives for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Either bit 0 or bit 1 triggers the update. After construction the flags hold 0x2, and
        // 0x2 & 0x3 = 2, so the first pass runs.
        if ((dirtyFlags & 0x3L) != 0) {

            TextBindings.setText(this.primaryText, null);
            TextBindings.setText(this.secondaryText, null);
        }
    }
}
