package components

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.stories2.renderYoutubeEmbed
import com.bravevan.domain.model.ui.stories.StoryItem

/**
 * A YouTube video of an article: its thumbnail with a play button, which starts the video in an
 * embedded player in place. When the player goes full screen, [onFullscreen] is told (true), and
 * again (false) when it leaves full screen.
 */
@Composable
fun YoutubeView(item: StoryItem, onFullscreen: (Boolean) -> Unit) {
    // Keyed on the item id, so a different item goes back to its thumbnail.
    var playing by remember(item.id) { mutableStateOf(false) }
    if (!playing) {
        renderYoutubeEmbed(item) { playing = true }
        return
    }
    val videoId = youtubeVideoId(item.embed?.url.orEmpty())
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                // Autoplay has to start without a tap inside the web view, because the tap landed
                // on the thumbnail.
                settings.mediaPlaybackRequiresUserGesture = false
                // Kept in the tag so onRelease can reach the client and close full screen.
                webChromeClient = FullscreenClient(context, onFullscreen).also { tag = it }
                loadUrl("https://www.youtube.com/embed/$videoId?autoplay=1")
            }
        },
        modifier = Modifier.padding(top = 20.dp).fillMaxWidth().aspectRatio(16f / 9f),
        onRelease = { webView ->
            (webView.tag as? FullscreenClient)?.onHideCustomView()
            webView.onPause()
            webView.destroy()
        },
    )
}

/** The id of the video a YouTube link names: watch?v=ID, youtu.be/ID or embed/ID. */
private fun youtubeVideoId(url: String): String {
    val uri = Uri.parse(url)
    // "…/watch?v=abc" gives "abc"; "youtu.be/abc" and "…/embed/abc" give their last segment,
    // "abc". A link with neither gives an empty id.
    return uri.getQueryParameter("v") ?: uri.lastPathSegment.orEmpty()
}

/** Shows the player's full-screen view over the activity while the player asks for it. */
private class FullscreenClient(
    private val context: Context,
    private val onFullscreen: (Boolean) -> Unit,
) : WebChromeClient() {
    private var fullscreenView: View? = null
    private var callback: CustomViewCallback? = null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // With no activity in the context chain, the player is told at once that the view is
        // hidden, and onFullscreen is not called.
        val decor = context.findActivity()?.window?.decorView as? ViewGroup ?: return callback.onCustomViewHidden()
        decor.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        fullscreenView = view
        this.callback = callback
        onFullscreen(true)
    }

    override fun onHideCustomView() {
        // Only acts while a view is shown, so a second call, e.g. from onRelease, sends no extra
        // false.
        val view = fullscreenView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        fullscreenView = null
        // The player is told only after the view is off the decor.
        callback?.onCustomViewHidden()
        callback = null
        onFullscreen(false)
    }

    /**
     * Unwraps ContextWrappers until an Activity; null when the chain ends without one.
     */
    private fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
