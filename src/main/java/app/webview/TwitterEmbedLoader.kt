/*
 * Renders a story's tweet inside an AdvanceWebView. It derives the embed url from the story, then
 * on the main thread runs the Twitter script, loads the widgets and creates the tweet in the
 * wrapper element. Any exception is logged through Timber and swallowed.
 */
package app.webview

import com.bravevan.myapplication.utils.custom_view.web_view.AdvanceWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

class TwitterEmbedLoader(
    private val webView: AdvanceWebView,
) {
    suspend fun load() {
        try {
            val story = webView.story
            val url = story.embed?.url
            // Drops everything up to and including the first slash; with no slash indexOf is -1,
            // so substring(0) keeps the whole url. Example: "a/b/c" gives "b/c".
            val slashIndexOf = url?.indexOf('/')
            val embedUrl = url?.substring(slashIndexOf?.plus(1) ?: 0)

            // The script may be null, in which case only the widget calls run.
            val productionScript = AdvanceWebView.twitterScript(webView)

            // WebView methods must be called on the main thread, so all three scripts run there,
            // in this order.
            withContext(Dispatchers.Main) {
                productionScript?.let { webView.evaluateJavascript(it, null) }
                webView.evaluateJavascript("twttr.widgets.load();", null)
                // When the tweet has rendered, the page reports its height back through the
                // "android" JavaScript interface. The url goes in as a quoted JavaScript string.
                val scriptCallback = """
                    twttr.widgets.createTweet(
                        ${JSONObject.quote(embedUrl)},
                        document.getElementById('wrapper'),
                        { align: 'center' }
                    ).then(el => {
                        android.changeHeight(el.offsetHeight.toString())
                    });
                """
                webView.evaluateJavascript(scriptCallback, null)
            }
        } catch (e: Exception) {
            Timber.e("handleTwitter webview ${e.localizedMessage}")
        }
    }
}
