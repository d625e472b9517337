/*
 * Fills a story row from a StoryItem. The constructor puts the views in an eleven-slot array,
 * passes nine of them to BaseStoryItemBinding and marks bit 1 dirty; setItem stores the item and
 * marks bit 0. Each pass snapshots and resets the flags, then loads the item's image into the icon
 * and its headline and summary into the subtitle and footer.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravevan.domain.model.ui.stories.StoryItem;

import adapters.TextBindings;
import app.ui.common.ViewExtensionsKt;
import databinding.BindingComponent;
import databinding.BindingObservable;

public final class StoryItemBinding2 extends BaseStoryItemBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 4 to 10 come from view ids. Slots 1 to 3 have no entry here; they are the icon,
        // subtitle and footer views that executeBindings writes, and the constructor sets their
        // tags to null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.storyImage, 4);
        sViewsWithIds.put(R.id.topic_layout, 5);
        sViewsWithIds.put(R.id.storyText, 6);
        sViewsWithIds.put(R.id.subtitle, 7);
        sViewsWithIds.put(R.id.outlet, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.storyAction, 10);
    }

    public long mDirtyFlags = -1L;

    public StoryItemBinding2(@NonNull BindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, bindViews(root, 11, sViewsWithIds));
    }

    // Views are looked up once and passed on in the order of their binding indices
    private StoryItemBinding2(BindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the parameter order: image is slot 7, icon slot 1 and container
        // slot 10. The two panels are slots 4 and 5, then title is slot 9, subtitle 2, body 8 and
        // footer 3.
        super(bindingComponent, root, (ImageView) bindings[7], (AppCompatImageView) bindings[1],
                (LinearLayout) bindings[10], (ConstraintLayout) bindings[4],
                (ConstraintLayout) bindings[5], (AppCompatTextView) bindings[9],
                (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[8],
                (AppCompatTextView) bindings[3]);
        this.icon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemHeadline = null;
        StoryItem item = mItem;
        java.lang.String itemSummary = null;
        java.lang.String itemImage = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null item leaves all three values null, and the icon and both texts are still
            // passed null below.
            if (item != null) {
                // read item.headline
                itemHeadline = item.headline;
                // read item.summary
                itemSummary = item.summary;
                // read item.image
                itemImage = item.image;
            }
        }
        // Example: right after construction the flags are 0x2, so the first pass binds whatever
        // mItem holds, which is null if setItem has not run. A later setItem leaves 0x1, which
        // also passes the mask.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewExtensionsKt.loadImage(this.icon, itemImage);
            TextBindings.setText(this.subtitleText, itemHeadline);

            TextBindings.setText(this.footerText, itemSummary);

        }
    }

    @Override
    public final void setItem(@Nullable StoryItem Item) {
        this.mItem = Item;
        synchronized (this) {
            // The bit is set under the same lock that executeBindings uses, so an item set during
            // a pass is picked up by the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
