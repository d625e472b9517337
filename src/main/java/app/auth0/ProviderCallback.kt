package app.auth0

import affiliates.AffiliateDialogAction
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bindings.PromoBinding
import com.bravevan.myapplication.ui.articles.home.XmlHomeFragment
import com.bravevan.myapplication.ui.auth0.Auth0Fragment
import com.bravevan.myapplication.ui.debug.affliateList.AffiliateFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.auth0.android.provider.WebAuthProvider
import dialogs.AppDialog
import dk.s_2
import rows.PromoRow
import app.articles.topstories.TopStoriesViewModel

/** No-argument callback; [kind] selects what is done with [target]. */
class ProviderCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Any?> {

    /**
     * Kinds 1, 2, 3 and the default return a value; the others return Unit.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as Auth0Fragment
                val config = fragment.auth0Config
                val builder = WebAuthProvider.login(config.account)
                builder.b()
                builder.start(fragment.requireActivity(), Auth0Fragment.LoginCallback())
                // The fragment backs out right after login starts; the result arrives via
                // LoginCallback.
                fragment.onBackPressed()
                Unit
            }

            1 -> {
                val fragment = target as AffiliateFragment
                val dialog = AppDialog(fragment.requireContext())
                dialog.setTitleText("Warning")
                dialog.setMessageText("We need to restart the app")
                // The user must use the positive action, which goes to AffiliateDialogAction.
                dialog.setDismissible(false)
                dialog.setPositiveAction(null, AffiliateDialogAction(fragment, 0), 3)
                dialog
            }

            2 -> (target as NavActivity).findViewById<RecyclerView>(2131362628)

            3 -> {
                val viewModel = target as TopStoriesViewModel
                // A null url yields null without consulting deeplinks.
                val value = viewModel.url.value as String?
                var resolved: String? = null
                if (value != null) {
                    // The value is split by "/" before resolving.
                    val lastPart = s_2.U(value, "/")
                    resolved = viewModel.deeplinks.resolve(lastPart)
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
