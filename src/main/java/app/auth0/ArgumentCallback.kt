package app.auth0

import app.stories3.LambdaAction
import app.storydetails.ArticleDetailsFragment
import banners.CampaignBanner
import bindings.PendingActionListener
import com.bravevan.myapplication.ui.auth0.Auth0Fragment
import com.bravevan.myapplication.ui.debug.fragments.DebugCustomFragment
import com.bravevan.myapplication.ui.interest.InterestFragment
import com.bravevan.myapplication.ui.setting.SettingsFragment
import com.revenuecat.purchases.CustomerInfo
import lookup.IndexLookup
import navhelpers.navigateToAction
import navigation.getNavBinding
import paywall.PaywallFragment
import routes.NavigationCommand

/** One-argument callback; [kind] selects what is done with [target]. */
class ArgumentCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Casts are unchecked until run, so a target or arg of the wrong type for this kind throws
     * ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val message = arg as String
                val fragment = target as Auth0Fragment
                fragment.loadingDialog.dismiss()
                // The loading dialog is dismissed first so the error dialog is not shown behind
                // it.
                fragment.showMessageDialog("Error", message, fragment.errorDialogAction)
                Unit
            }

            1 -> {
                val message = arg as String
                (target as DebugCustomFragment).binding.outputText.setText(message)
                Unit
            }

            // Returns the value from the lookup rather than Unit, so callers of kind 2 read the
            // result.
            2 -> (target as IndexLookup).valueAt(arg as Int)

            3 -> {
                navigateToAction(2131361882, (target as InterestFragment).getNavBinding().navigator())
                Unit
            }

            // Compares the pair's first element with target by equality; two nulls count as a
            // match.
            4 -> (arg as Pair<*, *>).first == target as String?

            5 -> {
                // A null arg throws here, so only a non-null Boolean is accepted.
                val isFavorite = (arg as Boolean?)!!
                val fragment = target as ArticleDetailsFragment
                fragment.updateMenuIcon(isFavorite)
                // Exactly one of favorite or unfavorite is sent to every tracker, matching the new
                // icon state.
                if (isFavorite) {
                    val analytics = fragment.analytics
                    val articleId = fragment.articleViewModel.articleId.toString()
                    for (tracker in analytics.trackers) {
                        tracker.trackFavorite(articleId)
                    }
                } else {
                    val analytics = fragment.analytics
                    val articleId = fragment.articleViewModel.articleId.toString()
                    for (tracker in analytics.trackers) {
                        tracker.trackUnfavorite(articleId)
                    }
                }
                Unit
            }

            6 -> {
                (target as CampaignBanner).stopTracking()
                Unit
            }

            7 -> {
                (target as SettingsFragment).getNavBinding().navigator().navigate(NavigationCommand("ALERTS"))
                Unit
            }

            8 -> {
                val customerInfo = arg as CustomerInfo
                val billingManager = (target as PaywallFragment).billingManager
                val action = LambdaAction(billingManager, customerInfo, 1)
                // Run now when billing is ready, otherwise once it becomes ready
                if (billingManager.isReady) {
                    action.invoke()
                } else {
                    // The listener holds the action until the billing connection reports ready.
                    billingManager.connection.addListener(PendingActionListener(billingManager, action))
                }
                Unit
            }

            else -> {
                // A null arg is dropped, so target is never invoked with null.
                if (arg != null) {
                    (target as (Any?) -> Any?).invoke(arg)
                }
                Unit
            }
        }
    }
}
