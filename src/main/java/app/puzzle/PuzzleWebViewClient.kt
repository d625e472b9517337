package app.puzzle

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** The puzzle web view's client: a page that fails to load is reported to [loadError]. */
class PuzzleWebViewClient : WebViewClient() {
    /**
     * Defaults to doing nothing, so errors that come before a handler is set are dropped.
     */
    var loadError: (WebResourceError?) -> Unit = {}

    /**
     * This overload is called for any failed resource, not just the main page, so one page can
     * report several errors.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        loadError(error)
    }
}
