/*
 * Wraps a layout holding a progress bar and a web view, on top of androidx ViewDataBinding. The
 * static inflate builds the view tree, looks up both children by id and returns the concrete
 * WebProgressBinding. It throws if either child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import com.bravevan.myapplication.R;

public abstract class BaseWebProgressBinding extends ViewDataBinding {

    public static final int INITIAL_VALUE;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView webView;

    static {
        INITIAL_VALUE = 0;
    }

    public BaseWebProgressBinding(DataBindingComponent bindingComponent, View root,
                                  ProgressBar progressBar, WebView webView) {
        super(bindingComponent, root, 0);
        this.progressBar = progressBar;
        this.webView = webView;
    }

    /** Inflates layout web_progress: the web view under its progress bar. */
    @NonNull
    public static BaseWebProgressBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true and a parent given, the inflater returns the parent, so the
        // children are searched under it and the parent becomes the binding's root.
        View view = inflater.inflate(R.layout.web_progress, root, attachToRoot);
        ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar);
        WebView webView = ViewBindings.findChildViewById(view, R.id.web_view);
        // Both views are required; a layout lacking either id throws here instead of producing a
        // binding with null fields.
        if (progressBar == null || webView == null) {
            throw new NullPointerException("Missing required view in web_progress");
        }
        return new WebProgressBinding(null, view, progressBar, webView);
    }
}
