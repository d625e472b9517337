/*
 * Concrete binding for the progress bar and web view layout, created by
 * BaseWebProgressBinding.inflate. onFieldChange and setVariable return false for every input.
 * invalidateAll and executeBindings only set mDirtyFlags to zero, and hasPendingBindings reads
 * that same field.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.bravevan.myapplication.R;

public final class WebProgressBinding extends BaseWebProgressBinding {

    /**
     * Maps the two child ids to slots 1 and 2; the constructor takes the views directly rather
     * than through this table.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.web_view, 2);
    }

    public long mDirtyFlags;

    public WebProgressBinding(DataBindingComponent bindingComponent, @NonNull View root,
                              ProgressBar progressBar, WebView webView) {
        super(bindingComponent, root, progressBar, webView);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /** The layout has no variables. */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that the variable id was not taken.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
