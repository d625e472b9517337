package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;

import f2.d_2;
import f2.f_2;

public final class DrawerScreenBindingImpl extends DrawerScreenBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    @Override
    public final void f() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean l(f_2 field, int fieldId) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // These eleven id-to-slot entries are never read, because the constructor takes its views
        // directly.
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
     * Unlike the other implementations, this one maps no views and schedules no first pass.
     */
    public DrawerScreenBindingImpl(d_2 bindingComponent, View view, FrameLayout frameLayout, FrameLayout frameLayout2, DrawerLayout drawerLayout, AppCompatTextView appCompatTextView) {
        super(bindingComponent, view, frameLayout, frameLayout2, drawerLayout, appCompatTextView);
    }
}
