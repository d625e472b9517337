/*
 * Holds the ConstraintLayout root of a list layout with its RecyclerView and a ProgressBar, stored
 * as passed with no lookups or checks.
 */
package app.ui.binding;

import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerProgressBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;

    public RecyclerProgressBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, ProgressBar progressBar) {
        this.root = constraintLayout;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }
}
