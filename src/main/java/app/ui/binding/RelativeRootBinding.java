/*
 * Holds the RelativeLayout root of a layout that exposes no other views.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

public final class RelativeRootBinding {
    public final RelativeLayout root;

    public RelativeRootBinding(RelativeLayout relativeLayout) {
        this.root = relativeLayout;
    }
}
