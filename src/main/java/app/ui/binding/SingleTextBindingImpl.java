/*
 * Fills the headline of a two-text row from a StoryItem. setItem stores the item, raises bit 1 and
 * calls d(4) and then m. f takes and clears the bits under the lock and, on bit 1 or the
 * constructor's bit 2, builds the headline with the context of view e and passes it to a_2.a. The
 * other TextView is mapped but not written.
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

public final class SingleTextBindingImpl extends SingleTextBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    @Override
    public final boolean l(f_2 field, int fieldId) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 2 is found through this id and becomes textView; slot 1 becomes headlineView.
        sparseIntArray.put(2131362799, 2);
    }

    public SingleTextBindingImpl(d_2 bindingComponent, View view) {
        this(bindingComponent, view, i_2.k(view, 3, sViewsWithIds));
    }

    private SingleTextBindingImpl(d_2 bindingComponent, View view, Object[] objArrMapBindings) {
        super(bindingComponent, view, (TextView) objArrMapBindings[2], (TextView) objArrMapBindings[1]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) objArrMapBindings[0]).setTag(null);
        // Only the headline and the root have their tags cleared, since only the headline is
        // bound.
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
        // With no item, or with neither bit set, the text stays null; for example, flags 1 with an
        // item build the headline, while flags 2 with no item send null.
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
        d(4);
        m();
    }
}
