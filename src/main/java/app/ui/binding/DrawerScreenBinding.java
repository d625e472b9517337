/*
 * Exposes the views of activity_nav that code uses: two FrameLayout containers, the DrawerLayout
 * and a title. inflate inflates the layout without a parent and passes it to bind, which does the
 * view mapping and first-pass setup itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bravevan.myapplication.R;

public abstract class DrawerScreenBinding extends ViewDataBinding {
    public static final int NO_DATA = 0;

    public final FrameLayout contentContainer;

    public final FrameLayout drawerContainer;

    public final DrawerLayout drawerLayout;

    public final AppCompatTextView titleView;

    public DrawerScreenBinding(DataBindingComponent bindingComponent, View view, FrameLayout frameLayout, FrameLayout frameLayout2, DrawerLayout drawerLayout, AppCompatTextView appCompatTextView) {
        super(bindingComponent, view, 0);
        this.contentContainer = frameLayout;
        this.drawerContainer = frameLayout2;
        this.drawerLayout = drawerLayout;
        this.titleView = appCompatTextView;
    }

    /**
     * With no parent the root gets no container layout params and is not attached; the caller must
     * add it.
     */
    public static DrawerScreenBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_nav, null, false));
    }

    /**
     * Binds an inflated activity_nav: its twelve views are found by id (the root by its layout
     * tag), the binding is stored on the root and a first pass is scheduled.
     */
    public static DrawerScreenBinding bind(View view) {
        // Slot 0 holds the DrawerLayout; slots 2, 3 and 6 hold the views whose ids sit at those
        // slots in the table.
        Object[] views = mapBindings(null, view, 12, null, DrawerScreenBindingImpl.sViewsWithIds);
        DrawerScreenBindingImpl binding = new DrawerScreenBindingImpl(null, view, (FrameLayout) views[6], (FrameLayout) views[2], (DrawerLayout) views[0], (AppCompatTextView) views[3]);
        binding.drawerLayout.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        binding.setRootTag(view);
        synchronized (binding) {
            // Bit 1 keeps hasPendingBindings true until executeBindings clears it.
            binding.mDirtyFlags = 1L;
        }
        // Schedules a pass instead of running executeBindings immediately.
        binding.requestRebind();
        return binding;
    }
}
