/*
 * Owner and payload take different types per kind. Kind 0 takes a UserIdentifierSync and the
 * identifier string, kind 1 a StoryItem and a MutableIntState, and kind 2 a NavActivity and a
 * NavViewModel. The argument is unused for kind 0, the WebView for kind 1 and the header items for
 * kind 2. Mismatched types throw ClassCastException.
 */
package app.startup

import androidx.compose.runtime.MutableIntState
import androidx.recyclerview.widget.RecyclerView
import app.auth2.PreferenceWriter
import app.home.ExpandableNavAdapter
import app.home.NavViewModel
import app.ui.nav.NavHeaderItem
import app.ui.interest.ActionDispatcher
import app.webview.AdvanceWebViewClient
import app.webview.TwitterEmbedLoader
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.model.EmbedType
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.bravevan.myapplication.utils.custom_view.web_view.AdvanceWebView
import com.bravevan.myapplication.utils.custom_view.web_view.TwitterJsBridge
import kotlinx.coroutines.launch

/**
 * Kind 0 saves the identifier. Kind 1 configures a story WebView. Kind 2 builds the nav adapter.
 */
class StoryEmbedLoader(
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val outer = owner as UserIdentifierSync
            // Runs after the database write succeeds, so the local copy matches what was written.
            PreferenceWriter.putString(
                outer.prefs.preferences,
                "FIREBASE_MUID",
                payload as String?
            )
            Unit
        }
        1 -> {
            val webView = p1 as AdvanceWebView
            val action = payload as MutableIntState
            // One dispatcher is shared by the web client and the JavaScript bridge, so both report
            // into the same action state.
            val handleAction = ActionDispatcher(action, 2)
            val story = owner as StoryItem

            webView.story = story

            // The tag marks a WebView that is already set up. The first call sets it to false, so
            // a reused view keeps its client and loaded page, and later calls only replace the
            // story.
            if (webView.getTag() == null) {
                webView.tag = false
                webView.webViewClient = AdvanceWebViewClient(
                    story, handleAction,
                    webView
                )
                when (story.embed?.type) {
                    // Twitter embeds load an empty wrapper page with a fixed viewport, which
                    // TwitterEmbedLoader then fills from the view's coroutine scope. The bridge is
                    // registered before the load so the page can call it under the name android.
                    EmbedType.TWITTER -> {
                        webView.addJavascriptInterface(
                            TwitterJsBridge(
                                webView,
                                handleAction
                            ), "android"
                        )
                        webView.loadDataWithBaseURL(
                            "https://www.newsapp.example/",
                            "<html><head><meta name='viewport' content='width=device-width,\n                                                  |initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-sc\n                                                  |alable=no'></head><body><div id='wrapper'></div></body></html>",
                            "text/html", "utf-8", null
                        )
                        webView.coroutineScope.launch { TwitterEmbedLoader(webView).load() }
                    }
                    EmbedType.IMAGE -> {
                        val embedHtml = webView.story.embed?.html
                        if (embedHtml != null) {
                            // Fixed pixel widths become 100%, so width="640" turns into
                            // width="100%" and the embed fits the view.
                            val html = Regex("width=\"[0-9]+\"").replace(embedHtml, "width=\"100%\"")
                            webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null)
                        }
                    }
                    EmbedType.DOCUMENT_CLOUD -> {
                        val html = webView.story.embed?.html
                        if (html != null)
                            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
                    }
                    EmbedType.INSTAGRAM -> {
                        val html =
                            webView.story.embed?.html?.replace("\"//platform.instagram.com/en_US/embeds.js", "\"https://platform.instagram.com/en_US/embeds.js")
                        if (html != null) {
                            webView.loadDataWithBaseURL(
                                null,
                                html,
                                "text/html",
                                "utf-8",
                                null
                            )
                        }
                    }
                    EmbedType.TIKTOK -> {
                        val embedHtml = webView.story.embed?.html
                        if (embedHtml != null) {
                            // Applies the same width rewrite as images, with the TikTok site as
                            // the base URL.
                            val html = Regex("width=\"[0-9]+\"").replace(embedHtml, "width=\"100%\"")
                            webView.loadDataWithBaseURL(
                                "https://www.tiktok.com/",
                                html,
                                "text/html", "utf-8", null
                            )
                        }
                    }
                    else -> {
                        // With no embed URL, the story body is rendered inline with the bundled
                        // style.css; a null body loads nothing.
                        if (webView.story.embed?.url == null) {
                            val story_html = webView.story.content
                                ?.replace(
                                    "\"//assets.documentcloud.org",
                                    "\"https://assets.documentcloud.org"
                                )
                                ?.replace("\\\"", "\"")
                                ?.replace("http://", "https://")
                            if (story_html != null) {
                                // The stylesheet is read from assets on each first setup, and a
                                // missing file throws IOException.
                                val content = webView.context.assets
                                    .open("style.css").bufferedReader().use { it.readText() }

                                webView.loadDataWithBaseURL(
                                    "http://localhost/",
                                    "\n                                    <html>\n                                    <head>\n                                        <style>\n                                        ${content}\n                                        </style>\n                                    </head>\n                                        <body>\n                                        ${story_html}\n                                        </body>\n                                    </html>\n                                ",
                                    "text/html", "utf-8", null
                                )
                            }
                        } else {
                            val embedLink = webView.story.embed?.url
                            // A URL containing facebook, in any letter case, is rendered through
                            // the Facebook post plugin with the URL substituted for %s. Any other
                            // URL is loaded directly.
                            if (embedLink != null && embedLink.contains("facebook", true)) {
                                webView.loadDataWithBaseURL(
                                    "https://www.newsapp.example/",
                                    String.format(
                                        "\n            <html>\n            <body>\n            \n                <div id=\"fb-root\"></div>\n                \n                <script async defer crossorigin=\"anonymous\" src=\"https://connect.facebook.net/en_US/sdk.js#xfbml=1&version=v11.0\" nonce=\"6K0BUejz\"></script>\n                \n                <div class=\"fb-post\" data-href=\"%s\" data-width=\"500\" data-show-text=\"true\"></div>\n            \n            </body>\n            </html>\n        ",
                                        webView.story.embed?.url
                                    ),
                                    "text/html", "utf-8", null
                                )
                            } else {
                                // Reached only when embed.url was non-null at the check above.
                                webView.loadUrl(webView.story.embed?.url!!)
                            }
                        }
                    }
                }
            }
            Unit
        }

        2 -> {
            // Items are copied into a fresh ArrayList, so the adapter does not share the caller's
            // list.
            val stories = p1 as List<NavHeaderItem>
            val code = NavActivity.DEFAULT_INDEX
            val adapter = ExpandableNavAdapter(
                ArrayList(stories),
                ArrayList(), -1
            )
            val outer = owner as NavActivity
            // The handler gets the view model as target and the activity as value, which matches
            // its click branch.
            adapter.onItemClick = NavItemClickHandler(2, payload as NavViewModel, outer)
            // requireViewById throws if nav_list is absent from the activity layout.
            outer.requireViewById<RecyclerView>(R.id.nav_list).setAdapter(adapter)
            Unit
        }

        // The other kind removed a pending callback of an SDK-internal handler; nothing builds it.
        else -> Unit
    }
}
