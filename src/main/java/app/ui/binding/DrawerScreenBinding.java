package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;

import f2.d_2;
import f2.i_2;

/**
 * Drawer screen binding with content and drawer containers, the drawer layout and a title.
 */
public abstract class DrawerScreenBinding extends i_2 {
    public static final int NO_DATA = 0;

    public final FrameLayout contentContainer;

    public final FrameLayout drawerContainer;

    public final DrawerLayout drawerLayout;

    public final AppCompatTextView titleView;

    /**
     * The views come in from the caller instead of from a mapped array.
     */
    public DrawerScreenBinding(d_2 bindingComponent, View view, FrameLayout frameLayout, FrameLayout frameLayout2, DrawerLayout drawerLayout, AppCompatTextView appCompatTextView) {
        super(bindingComponent, view, 0);
        this.contentContainer = frameLayout;
        this.drawerContainer = frameLayout2;
        this.drawerLayout = drawerLayout;
        this.titleView = appCompatTextView;
    }
}
