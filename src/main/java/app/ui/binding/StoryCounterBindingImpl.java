/*
 * Binds a LinearLayout with an image and three texts to a StoryItem and an index/total counter.
 * Each setter stores its value, raises its own dirty bit, calls d with its own number and then m.
 * f takes and clears all bits under the lock, then refreshes only the views whose inputs changed.
 * On mask 9 it refreshes the item group: the image from additionalProperties.imageUrl, the
 * subtitle and the caption. On mask 14 it refreshes the counter text.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bravevan.domain.model.ui.stories.StoryItem;
import com.bravevan.model.StoryAdditionalProperties;

import f2.d_2;
import f2.f_2;
import f2.i_2;
import g2.a_2;
import app.ui.common.ViewExtensionsKt;

public final class StoryCounterBindingImpl extends StoryCounterBinding {
    // bit 1: item, bit 2: index, bit 4: total, bit 8: full rebind
    public long mDirtyFlags;

    public final AppCompatImageView mboundView1;

    public final AppCompatTextView mboundView2;

    public final AppCompatTextView mboundView3;

    public final AppCompatTextView mboundView4;

    @Override
    public final boolean l(f_2 field, int fieldId) {
        return false;
    }

    public StoryCounterBindingImpl(d_2 bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // There are five slots and no id table: slot 0 is the LinearLayout root, followed by the
        // image and three text views.
        Object[] objArrMapBindings = i_2.k(view, 5, null);
        this.mDirtyFlags = -1L;
        ((LinearLayout) objArrMapBindings[0]).setTag(null);
        AppCompatImageView appCompatImageView = (AppCompatImageView) objArrMapBindings[1];
        this.mboundView1 = appCompatImageView;
        appCompatImageView.setTag(null);
        AppCompatTextView appCompatTextView = (AppCompatTextView) objArrMapBindings[2];
        this.mboundView2 = appCompatTextView;
        appCompatTextView.setTag(null);
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) objArrMapBindings[3];
        this.mboundView3 = appCompatTextView2;
        appCompatTextView2.setTag(null);
        AppCompatTextView appCompatTextView3 = (AppCompatTextView) objArrMapBindings[4];
        this.mboundView4 = appCompatTextView3;
        appCompatTextView3.setTag(null);
        n(view);
        synchronized (this) {
            // The first pass sets only bit 8, which both mask 9 and mask 14 include, so it fills
            // every view.
            this.mDirtyFlags = 8L;
        }
        m();
    }

    @Override
    public final void f() {
        long j;
        String str;
        String str2;
        String str3;
        StoryAdditionalProperties storyAdditionalProperties;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        StoryItem storyItem2 = this.mItem;
        // Index and total are read outside the lock, so the pass uses the values the setters
        // stored last.
        int i = this.mIndex;
        int i2 = this.mTotal;
        // Mask 9 means the item or the first pass. After setIndex alone the flags are 2, and 2 & 9
        // is 0, so the image and texts are not written.
        long j2 = 9 & j;
        String str4 = null;
        // A null item sends null to the image and both texts when the mask matches.
        if (j2 == 0 || storyItem2 == null) {
            str = null;
            str3 = null;
            storyAdditionalProperties = null;
            str2 = null;
        } else {
            storyAdditionalProperties = storyItem2.additionalProperties;
            str = storyItem2.subtitle;
            str2 = storyItem2.caption;
            // Missing additionalProperties gives a null image URL rather than a
            // NullPointerException.
            str3 = storyAdditionalProperties != null ? storyAdditionalProperties.imageUrl : null;
        }
        // Mask 14 means index, total or the first pass; for example total 5 and index 2 show
        // "2/5", with index first.
        long j3 = j & 14;
        if (j3 != 0) {
            // Any ints work here; for example, index 0 of total 0 gives "0/0".
            str4 = i + "/" + i2;
        }
        if (j2 != 0) {
            ViewExtensionsKt.loadImage(this.mboundView1, str3);
            a_2.a(this.mboundView2, str);
            a_2.a(this.mboundView4, str2);
        }
        if (j3 != 0) {
            a_2.a(this.mboundView3, str4);
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void setIndex(int i) {
        this.mIndex = i;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        d(1);
        m();
    }

    @Override
    public final void setTotal(int i) {
        this.mTotal = i;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        d(3);
        m();
    }

    @Override
    public final void setItem(StoryItem storyItem) {
        this.mItem = storyItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        d(8);
        m();
    }
}
