/*
 * Binds one StoryItem into a story row. setItem stores the item, raises bit 1 and calls d(4) and
 * then m. f takes and clears the bits under the lock and, on bit 1 or the constructor's bit 2,
 * writes three values into their views through a_2.a: the authors label, the short relative time,
 * and the headline built with the context of view e.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravevan.domain.model.ui.stories.StoryItem;
import com.bravevan.myapplication.utils.custom_view.image_view.AdvanceImageView;

import f2.d_2;
import f2.f_2;
import f2.i_2;
import g2.a_2;

public final class StoryItemBindingImpl extends StoryItemBinding {
    public static final SparseIntArray VIEW_IDS;
    public long mDirtyFlags;

    @Override
    public final boolean l(f_2 field, int fieldId) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Slots 4 to 6 are found through these ids: the image, the other text view and the
        // divider.
        sparseIntArray.put(2131362162, 4);
        sparseIntArray.put(2131362798, 5);
        sparseIntArray.put(2131362885, 6);
    }

    public StoryItemBindingImpl(d_2 bindingComponent, View view) {
        this(bindingComponent, view, i_2.k(view, 7, VIEW_IDS));
    }

    private StoryItemBindingImpl(d_2 bindingComponent, View view, Object[] objArrMapBindings) {
        // Slots do not follow parameter order: 4 is the image, 2 authors, 5 the other text, 3
        // time, 1 headline and 6 the divider.
        super(bindingComponent, view, (AdvanceImageView) objArrMapBindings[4], (AppCompatTextView) objArrMapBindings[2], (AppCompatTextView) objArrMapBindings[5], (AppCompatTextView) objArrMapBindings[3], (AppCompatTextView) objArrMapBindings[1], (View) objArrMapBindings[6]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) objArrMapBindings[0]).setTag(null);
        // Only the root and the three bound text views have their tags cleared.
        this.authorsView.setTag(null);
        this.timeView.setTag(null);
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
        String str;
        CharSequence charSequenceBuildHeadlineWithIcon;
        CharSequence str2;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        StoryItem storyItem = this.mItem;
        // With a null item all three texts are null, so after setItem(null) f sends null to each
        // bound view.
        if ((j & 3) == 0 || storyItem == null) {
            str = null;
            charSequenceBuildHeadlineWithIcon = null;
            str2 = null;
        } else {
            str = storyItem.getAuthorsLabel();
            charSequenceBuildHeadlineWithIcon = storyItem.buildHeadlineWithIcon(this.e.getContext());
            str2 = storyItem.getRelativeTimeShort();
        }
        if ((j & 3) != 0) {
            a_2.a(this.authorsView, str);
            a_2.a(this.timeView, str2);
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
