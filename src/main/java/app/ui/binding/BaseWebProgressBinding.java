package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import databinding.BindingComponent;
import databinding.DataBindingBase;

/**
 * Base for a web page view with a progress bar. It has zero observable fields.
 */
public abstract class BaseWebProgressBinding extends DataBindingBase {

    public static final int INITIAL_VALUE;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView webView;

    static {
        // Always zero.
        INITIAL_VALUE = 0;
    }

    public BaseWebProgressBinding(BindingComponent bindingComponent, View root,
                                  ProgressBar progressBar, WebView webView) {
        super(bindingComponent, root, 0);
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
