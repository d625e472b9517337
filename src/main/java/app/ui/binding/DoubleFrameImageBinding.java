/*
 * Holds a FrameLayout root, an inner left frame and two image views, all passed in by the caller.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public final class DoubleFrameImageBinding {
    
    @NonNull
    public final FrameLayout leftFrame;
    
    @NonNull
    public final ImageView imageOne;
    
    @NonNull
    public final ImageView imageTwo;
    
    @NonNull
    public final FrameLayout root;
    
    /**
     * Both FrameLayout arguments and both ImageView arguments share types, so a swapped pair still
     * compiles.
     */
    public DoubleFrameImageBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout leftFrame,
            @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo) {
        this.leftFrame = leftFrame;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.root = rootView;
    }
    
}
