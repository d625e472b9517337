/*
 * Drives navigation and load events for a story's AdvanceWebView. After each page load it
 * schedules a ConfigEntry three seconds later, unless the story embed is a Twitter one. The
 * WebView itself follows only redirects; clicked links go to a custom tab, and the old String
 * overload blocks loading outright.
 */
package app.webview

import android.content.ActivityNotFoundException
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.browser.customtabs.CustomTabsIntent
import app.ui.interest.ActionDispatcher
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.model.EmbedType
import com.bravevan.myapplication.utils.custom_view.web_view.AdvanceWebView

class AdvanceWebViewClient(
    val storyItem: StoryItem,
    val callback: ActionDispatcher,
    val webView: AdvanceWebView,
) : WebViewClient() {
    override fun onPageFinished(
        webView: WebView,
        url: String?,
    ) {
        super.onPageFinished(webView, url)

        if (storyItem.embed?.type != EmbedType.TWITTER) {
            // ConfigEntry receives the callback and the view; the delay is 3000 ms after the page
            // finishes.
            webView.postDelayed(ConfigEntry(callback, webView), 3000)
        }
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?,
    ) {
        // The default implementation cancels the load on certificate errors.
        super.onReceivedSslError(view, handler, error)
    }

    @Deprecated("Deprecated in SDK", ReplaceWith("true"))
    override fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean {
        // Returning true stops the WebView from loading any URL through this overload, and no
        // custom tab is opened here.
        return true
    }

    override fun shouldOverrideUrlLoading(
        webView: WebView?,
        resRequest: WebResourceRequest?,
    ): Boolean {
        // Redirects are loaded inside this WebView; every other link opens in a custom tab.
        return if (resRequest?.isRedirect == true) {
            // A null url is skipped, yet the request still counts as handled.
            resRequest.url?.let { webView?.loadUrl(it.toString()) }
            true
        } else {
            // A fresh custom tab intent is built per click.
            val tabs: CustomTabsIntent = CustomTabsIntent.Builder().build()
            try {
                val urlString = resRequest?.url
                return if (urlString != null) {
                    // Uses the context of the AdvanceWebView passed to the constructor, not the
                    // WebView argument.
                    tabs.launchUrl(this@AdvanceWebViewClient.webView.context, Uri.parse(urlString.toString()))
                    return true
                } else {
                    true
                }
            } catch (ignored: ActivityNotFoundException) {
                // When no activity can open the link, it is dropped instead of loading in the
                // WebView.
                true
            }
        }
    }
}
