package app.auth0

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bindings.PromoBinding
import com.bravevan.myapplication.ui.articles.home.XmlHomeFragment
import com.bravevan.myapplication.ui.auth0.Auth0Fragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.auth0.android.provider.WebAuthProvider
import app.articles.topstories.TopStoriesViewModel
import rows.PromoRow

/** No-argument callback; [kind] selects what is done with [target]. */
class ProviderCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Any?> {

    /**
     * Kinds 1, 2, 3 and the default return a value; the others return Unit.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as Auth0Fragment
                val config = fragment.viewModel.auth0
                val builder = WebAuthProvider.login(config.account)
                // (An obfuscated no-argument builder call here has no counterpart in the served
                // SDK's public builder.)
                builder.start(fragment.requireActivity(), fragment.viewModel.auth0Repository.getAuthenticationCallback())
                // The fragment backs out right after login starts; the result arrives via the
                // session store's callback.
                fragment.dismiss()
                Unit
            }

            // Kind 1 built the debug affiliate list's restart warning, whose action
            // (AffiliateDialogAction) no file holds; the affiliate list stays out of the build and
            // nothing builds this kind.
            1 -> Unit

            2 -> (target as NavActivity).findViewById<RecyclerView>(2131362628)

            3 -> {
                val viewModel = target as TopStoriesViewModel
                // A null url yields null without consulting deeplinks.
                val value = viewModel.currentSection
                var resolved: String? = null
                if (value != null) {
                    // The value is split by "/" before resolving.
                    val lastPart = value.substringAfterLast("/")
                    resolved = viewModel.useCase.buildUrl(lastPart)
                }
                resolved
            }

            4 -> {
                ((target as PromoRow).binding as PromoBinding).promoContainer.visibility = View.GONE
                Unit
            }

            else -> (target as XmlHomeFragment).requireActivity()
        }
    }
}
