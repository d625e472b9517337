package com.bravevan.myapplication.utils.custom_view.web_view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * A WebView that shows the embed of one story (set up by StoryEmbedLoader kind 1). It keeps the
 * story it shows, and a scope for the work of a Twitter embed, which fetches the Twitter widgets
 * script off the main thread. The view's tag is null until the view has been set up.
 */
@SuppressLint("SetJavaScriptEnabled")
class AdvanceWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    /**
     * Reading it before it is set throws.
     */
    lateinit var story: StoryItem

    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope or other work in it. IO suits
     * the blocking fetch.
     */
    val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        // The embeds (tweets, posts, videos) are drawn by their own scripts.
        settings.javaScriptEnabled = true
        // Lets the embed pages' scripts use localStorage and sessionStorage.
        settings.domStorageEnabled = true
    }

    companion object {
        private const val TWITTER_WIDGETS_URL = "https://platform.twitter.com/widgets.js"

        /**
         * The Twitter widgets script, fetched with the view's user agent; null when it can't be
         * read. It blocks, so it runs off the main thread.
         */
        @JvmStatic
        fun twitterScript(webView: AdvanceWebView): String? {
            // openConnection doesn't connect; the request goes out when responseCode is read.
            val connection = URL(TWITTER_WIDGETS_URL).openConnection() as HttpURLConnection
            return try {
                // Sent with the WebView's own user agent, so the script is the one the page would
                // get.
                connection.setRequestProperty("User-Agent", webView.settings.userAgentString)
                // Any status but 200 gives null.
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    connection.inputStream.bufferedReader().use { it.readText() }
                } else {
                    null
                }
            } catch (e: IOException) {
                null
            } finally {
                // Runs on every path, including after a failure.
                connection.disconnect()
            }
        }
    }
}
