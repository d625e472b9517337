package app.auth0

import android.widget.ImageView
import audio.formatTime
import com.bravevan.myapplication.ui.auth0.Auth0Fragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import content.ContentFragment
import hashing.descriptorHashCode
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.K_2
import l0.f0_2
import navigation.getNavBinding
import app.articles.topstories.TopStoriesViewModel
import app.articles.topstories.ViewIntent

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
            1 -> formatTime(((target as f0_2<*>).value as Number).toInt())

            2 -> (target as NavActivity).findViewById<ImageView>(2131362274)

            3 -> {
                val viewModel = target as TopStoriesViewModel
                val prefix = viewModel.basePath
                // Throws if section is null.
                var path = viewModel.section!!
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

            4 -> {
                val descriptor = target as K_2
                descriptorHashCode(descriptor, (descriptor.j as Lazy<*>).value as Array<SerialDescriptor>)
            }

            else -> {
                (target as ContentFragment).viewModel.onIntent(ViewIntent.Refresh)
                Unit
            }
        }
    }
}
