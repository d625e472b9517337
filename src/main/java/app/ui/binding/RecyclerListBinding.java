package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Same shape as RecyclerGridBinding: a ConstraintLayout root and one RecyclerView, stored as list
 * from the constructor's recycle argument.
 */
public final class RecyclerListBinding {
    
    @NonNull
    public final RecyclerView list;
    
    @NonNull
    public final ConstraintLayout root;
    
    public RecyclerListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recycle) {
        this.list = recycle;
        this.root = rootView;
    }
    
}
