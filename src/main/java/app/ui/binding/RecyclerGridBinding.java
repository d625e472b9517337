package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a ConstraintLayout root and the RecyclerView stored as list; the caller finds both views
 * and passes them in.
 */
public final class RecyclerGridBinding {
    
    @NonNull
    public final RecyclerView list;
    
    @NonNull
    public final ConstraintLayout root;
    
    public RecyclerGridBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list) {
        this.list = list;
        this.root = rootView;
    }
    
}
