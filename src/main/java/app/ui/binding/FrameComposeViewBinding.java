/*
 * Same shape as FrameComposeBinding: a FrameLayout root and its ComposeView, both supplied by the
 * caller with no lookup.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

public final class FrameComposeViewBinding {
    
    @NonNull
    public final ComposeView composeView;
    
    @NonNull
    public final FrameLayout root;
    
    public FrameComposeViewBinding(@NonNull FrameLayout rootView, @NonNull ComposeView compose) {
        this.composeView = compose;
        this.root = rootView;
    }
    
}
