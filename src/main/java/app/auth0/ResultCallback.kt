package app.auth0

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.storydetails.ArticleDetailsFragment
import app.ui.common.trigger
import banners.CampaignBanner
import com.afollestad.materialdialogs.MaterialDialog
import com.bravevan.myapplication.ui.auth0.Auth0Fragment
import com.revenuecat.purchases.CustomerInfo
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import paywall.PaywallFragment
import purchases.PurchaseEvent
import purchases.PurchasesViewModel

/** One-argument callback; [kind] selects what is done with [target]. */
class ResultCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Each kind expects a specific target type; a mismatch throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as Auth0Fragment
                val analytics = fragment.analytics
                val source = fragment.args.ID
                val activity = fragment.requireActivity()
                for (tracker in analytics.trackers) {
                    // Login is reported to every tracker before the loading dialog closes
                    // (onAdLoaded is the adapters' logAccountCreationCompleted: the "login" event).
                    tracker.onAdLoaded(source, activity)
                }
                fragment.loadingDialog.dismiss()
                val viewModel = fragment.paywallViewModel
                // Offer the paywall only to users without an active subscription
                if (viewModel.remoteConfig.isPaywallEnabled() &&
                    !viewModel.preferences.sharedPreferences.getBoolean("SUBSCRIPTION_STATUS", false)
                ) {
                    fragment.paywallDialog.show()
                    // The shown event is emitted only on the paywall branch.
                    fragment.paywallViewModel.paywallShown.trigger()
                } else {
                    // Without the paywall, the flow continues with false.
                    fragment.continueFlow(false)
                }
                Unit
            }

            // Kind 1 showed the loading state of InterestFragment, a screen no file holds and only
            // this kind names; nothing builds this kind.
            1 -> Unit

            2 -> {
                val argName = arg as String
                val bundle = (target as Bundle)
                // Returns true when the bundle lacks the named key, i.e. the argument is absent.
                !bundle.containsKey(argName)
            }

            3 -> {
                val viewModel = (target as ArticleDetailsFragment).actionsViewModel
                // Refresh runs in the view model's scope, so it outlives this call but not the
                // view model.
                viewModel.viewModelScope.launch { viewModel.refresh() }
                Unit
            }

            4 -> {
                (target as CampaignBanner).onExpanded()
                Unit
            }

            5 -> {
                (target as MaterialDialog).dismiss()
                Unit
            }

            6 -> {
                (target as PaywallFragment).continueFlow(arg as Boolean)
                Unit
            }

            else -> {
                // Any unlisted kind is treated as a restore result and needs a CustomerInfo arg.
                val info = arg as CustomerInfo
                Logger.log("Revenuecat RevenuecatRestorePurchaseEvent " + info)
                val event = PurchaseEvent.RestoreCompleted(info)
                (target as PurchasesViewModel).onEvent(event)
                Unit
            }
        }
    }
}
