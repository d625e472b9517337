/*
 * Holds a FrameLayout root and the ComposeView inside it, both passed in by the caller; it does no
 * view lookup.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

public final class FrameComposeBinding {
    
    @NonNull
    public final ComposeView composeView;
    
    @NonNull
    public final FrameLayout root;
    
    public FrameComposeBinding(@NonNull FrameLayout rootView, @NonNull ComposeView compose) {
        this.composeView = compose;
        this.root = rootView;
    }
    
}
