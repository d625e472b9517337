package app.auth0

import android.widget.ImageView
import androidx.compose.runtime.State
import app.stories2.formatTime
import app.ui.common.getNavBinding
import com.bravevan.myapplication.ui.auth0.Auth0Fragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import app.articles.topstories.TopStoriesViewModel

/** No-argument callback; [kind] selects what is done with [target]. */
class NoArgCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Any?> {

    /**
     * Kinds 1 to 4 return a value; kind 0 and the default return Unit.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as Auth0Fragment).getNavBinding().finishAuth()
                Unit
            }

            // The stored value is truncated to Int before formatting.
            1 -> formatTime(((target as State<*>).value as Number).toInt())

            2 -> (target as NavActivity).findViewById<ImageView>(2131362274)

            3 -> {
                val viewModel = target as TopStoriesViewModel
                // This version of the view model has no base path.
                val prefix: String? = null
                // With no section set the top stories' is used.
                var path = viewModel.currentSection ?: "topStories"
                // With no base path, only "latestNews" and "topStories" get a leading slash here.
                if (prefix == null) {
                    if (path == "latestNews") {
                        path = "/latestNews"
                    } else if (path == "topStories") {
                        path = "/topStories"
                    }
                } else {
                    path = prefix + path
                }
                // Ensures a leading slash, e.g. prefix "news" and section "local" give
                // "/newslocal".
                if (!path.startsWith("/")) "/" + path else path
            }

            // Kind 4 hashed an obfuscated kotlinx-serialization descriptor (library internals with no
            // public counterpart) and the last kind refreshed a ContentFragment, a screen no file
            // holds; nothing builds these kinds.
            else -> Unit
        }
    }
}
