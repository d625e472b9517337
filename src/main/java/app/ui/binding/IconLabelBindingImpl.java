/*
 * Fills the headline of an icon row from a StoryItem. setItem stores the item, raises bit 1 and
 * calls d(7) and then m. f takes and clears the bits under the lock and, on bit 1 or the
 * constructor's bit 2, builds the headline with buildHeadlineWithIcon using the context of view e
 * and passes it to a_2.a. The icon view is mapped but not written here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravevan.domain.model.ui.stories.StoryItem;

import f2.d_2;
import f2.f_2;
import f2.i_2;
import g2.a_2;

public final class IconLabelBindingImpl extends IconLabelBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    @Override
    public final boolean l(f_2 field, int fieldId) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The icon is found through this id at slot 2; slots 0 and 1 are not listed.
        sparseIntArray.put(2131362263, 2);
    }

    public IconLabelBindingImpl(d_2 bindingComponent, View view) {
        this(bindingComponent, view, i_2.k(view, 3, sViewsWithIds));
    }

    private IconLabelBindingImpl(d_2 bindingComponent, View view, Object[] objArrMapBindings) {
        // Slot 2 becomes the icon view and slot 1 the headline.
        super(bindingComponent, view, (View) objArrMapBindings[2], (TextView) objArrMapBindings[1]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) objArrMapBindings[0]).setTag(null);
        this.headlineView.setTag(null);
        n(view);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        m();
    }

    @Override
    public final void f() {
        long j;
        CharSequence charSequenceBuildHeadlineWithIcon;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        StoryItem storyItem = this.mItem;
        // A null item gives null text instead of a NullPointerException; for example, flags 2 with
        // no item send null to the headline.
        if ((j & 3) == 0 || storyItem == null) {
            charSequenceBuildHeadlineWithIcon = null;
        } else {
            charSequenceBuildHeadlineWithIcon = storyItem.buildHeadlineWithIcon(this.e.getContext());
        }
        if ((j & 3) != 0) {
            a_2.a(this.headlineView, charSequenceBuildHeadlineWithIcon);
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void setItem(StoryItem storyItem) {
        this.mItem = storyItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        d(7);
        m();
    }
}
