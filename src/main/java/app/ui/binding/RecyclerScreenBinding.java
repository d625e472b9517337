/*
 * Inflates a list layout and binds its ConstraintLayout root and required RecyclerView, throwing
 * when the RecyclerView is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerScreenBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;

    public RecyclerScreenBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.root = constraintLayout;
        this.recyclerView = recyclerView;
    }

    public static RecyclerScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The root is not attached; viewGroup only supplies layout params, and the caller adds the
        // root itself.
        View viewInflate = layoutInflater.inflate(2131558511, viewGroup, false);
        // A null result from ke.b.n is taken to mean the layout lacks this view.
        RecyclerView recyclerView = (RecyclerView) ke.b.n(viewInflate, 2131362291);
        if (recyclerView != null) {
            return new RecyclerScreenBinding((ConstraintLayout) viewInflate, recyclerView);
        }
        // The message carries the resource name of the missing id rather than the raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(2131362291)));
    }
}
