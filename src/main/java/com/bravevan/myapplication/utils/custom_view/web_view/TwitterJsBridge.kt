package com.bravevan.myapplication.utils.custom_view.web_view

import android.webkit.JavascriptInterface

/**
 * The "android" object of a Twitter embed page: once the tweet has rendered, the page reports its
 * height, which is passed on to the embed's height callback on the main thread.
 */
class TwitterJsBridge(
    private val webView: AdvanceWebView,
    private val onHeight: (Int) -> Unit,
) {
    /**
     * Only annotated methods can be called from the page's JavaScript.
     */
    @JavascriptInterface
    fun changeHeight(height: String) {
        // Called on the WebView's JavaScript thread; a value that is not a whole number is ignored.
        val value = height.toIntOrNull() ?: return
        // Posted to the view's thread, since onHeight touches views. For example "480" gives 480,
        // while "480px" is dropped.
        webView.post { onHeight(value) }
    }
}
