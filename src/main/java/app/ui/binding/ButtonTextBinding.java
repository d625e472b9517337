/*
 * Binds a layout with a nested topic layout, a text view and a middle view. The public constructor
 * has bindViews fill a four-slot array and passes slots 1 to 3 to BaseButtonTextBinding; slot 0 is
 * treated as the root ConstraintLayout. Nothing is observed, so a binding pass only clears the
 * flags that construction set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.BindingComponent;
import databinding.BindingObservable;
import layouts.TopicLayoutBinding;

public final class ButtonTextBinding extends BaseButtonTextBinding {

    /**
     * Maps view ids to slots 1 to 3 of the array that bindViews fills.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topic_layout, 1);
        sViewsWithIds.put(R.id.text, 2);
        sViewsWithIds.put(R.id.middle_view, 3);
    }

    public long mDirtyFlags = -1L;

    public ButtonTextBinding(@NonNull BindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, bindViews(root, 4, sViewsWithIds));
    }

    // Views are looked up once and passed on in the order of their binding indices
    private ButtonTextBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        // A present topic view is wrapped with TopicLayoutBinding.bind; an empty slot leaves
        // topicLayout null.
        super(bindingComponent, root, bindings[1] != null ? TopicLayoutBinding.bind(
                (View) bindings[1]) : null, (TextView) bindings[2], (View) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Setting bit 1 before requestRebind keeps hasPendingBindings true until
            // executeBindings resets the flags to zero.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
