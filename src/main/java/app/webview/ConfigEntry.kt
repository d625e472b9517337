package app.webview

import android.webkit.WebView

/**
 * Posted by AdvanceWebViewClient after a non-Twitter embed has loaded: reports the page's content
 * height to the embed's height callback.
 */
class ConfigEntry(
    private val callback: (Int) -> Unit,
    private val webView: WebView,
) : Runnable {
    override fun run() {
        // Read when the runnable runs, not when it is posted.
        callback(webView.contentHeight)
    }
}
