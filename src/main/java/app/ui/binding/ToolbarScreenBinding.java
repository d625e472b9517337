/*
 * Holds a LinearLayout root with its RecyclerView and Toolbar, stored as passed so code can reach
 * both without view lookups.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

public final class ToolbarScreenBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public ToolbarScreenBinding(LinearLayout linearLayout, RecyclerView recyclerView, Toolbar toolbar) {
        this.root = linearLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
