package app.auth0

import banners.CampaignBanner
import com.bravevan.myapplication.ui.auth0.Auth0Fragment
import paywall.PaywallFragment
import promo.PromoPresenter

/** One-argument callback; [kind] selects what is done with [target]. */
class ObserverCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Each kind expects a specific target type; a mismatch throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as Auth0Fragment).loadingDialog.show()
                Unit
            }

            // Kind 1 wrote a campaign's title and subtitle into the trial counter sheet, whose
            // layout in the build has neither text (and tracked it through a campaigns.Campaign no
            // file holds); nothing builds this kind.
            1 -> Unit

            // A null target is concatenated as the text "null", e.g. null and 3 give "null3".
            2 -> (target as String?) + (arg as Int)

            // Kind 3 opened a share sheet through an activity member no version of the launcher
            // has; nothing builds this kind.
            3 -> Unit

            4 -> {
                (target as CampaignBanner).onDismissed()
                Unit
            }

            5 -> {
                (target as PaywallFragment).restorePurchases()
                Unit
            }

            else -> {
                // true logs "(Created)", false logs "(Updated)".
                val status = if (arg as Boolean) "Created" else "Updated"
                (target as PromoPresenter).logger.log("(" + status + ") RevenueCat MUID")
                Unit
            }
        }
    }
}
