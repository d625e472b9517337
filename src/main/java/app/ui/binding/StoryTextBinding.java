/*
 * Shows a StoryItem's headline in one text view. Unlike the other bindings here, its constructor
 * marks nothing dirty, so no binding is pending until setItem stores an item and sets bit 0.
 * executeBindings then snapshots and resets the flags and writes the headline.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravevan.domain.model.ui.stories.StoryItem;

import adapters.TextBindings;
import databinding.BindingComponent;
import databinding.BindingObservable;

public final class StoryTextBinding extends BaseStoryTextBinding {

    /**
     * Starts at zero; within this class only setItem makes it nonzero.
     */
    public long mDirtyFlags;

    public StoryTextBinding(@NonNull BindingComponent bindingComponent, @NonNull View root,
                            @NonNull TextView titleText) {
        super(bindingComponent, root, titleText);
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemHeadline = null;
        StoryItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item the headline stays null and is still passed to
            // TextBindings.setText.
            if (item != null) {
                // read item.headline
                itemHeadline = item.headline;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextBindings.setText(this.titleText, itemHeadline);
        }
    }

    @Override
    public final void setItem(@Nullable StoryItem Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same property id, 4, as StoryItemBinding2's setItem, before requesting a
        // rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
