/*
 * View binding for the gallery screen: inflate builds the layout without a parent and passes it to
 * bind, which looks up the toolbar and the image list and wraps them together with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravevan.myapplication.R;

/** View binding of layout activity_gallery: the toolbar over the list of images. */
public final class GalleryBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final Toolbar toolbar;
    @NonNull public final RecyclerView recyclerView;

    private GalleryBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root is not added anywhere, so the caller
        // must place getRoot() itself, and the root's layout params are not resolved against a
        // parent.
        return bind(inflater.inflate(R.layout.activity_gallery, null, false));
    }

    @NonNull
    public static GalleryBinding bind(@NonNull View rootView) {
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        // Both lookups run before this check, so a missing toolbar and a missing list fail with
        // the same exception.
        if (toolbar == null || recyclerView == null) {
            throw new NullPointerException("Missing required view in activity_gallery");
        }
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException.
        return new GalleryBinding((LinearLayout) rootView, toolbar, recyclerView);
    }
}
