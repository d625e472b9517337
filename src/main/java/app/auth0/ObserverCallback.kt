package app.auth0

import app.storydetails.ArticleDetailsFragment
import banners.CampaignBanner
import campaigns.Campaign
import com.bravevan.myapplication.ui.auth0.Auth0Fragment
import com.bravevan.myapplication.ui.campaign.trial.TrialCounterBottomSheetFragment
import navigation.getNavBinding
import paywall.PaywallFragment
import revenuecat.CustomerIdManager
import java.util.Date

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

            1 -> {
                val campaign = arg as Campaign
                val fragment = target as TrialCounterBottomSheetFragment
                val analytics = fragment.analytics
                val activity = fragment.requireActivity()
                // A missing campaign id is reported as an empty string.
                val campaignId = campaign.campaignId ?: ""
                // The view is stamped with the current time.
                analytics.trackCampaignView(activity, campaignId, campaign.campaignName, Date(), null)
                fragment.binding.titleText.setText(campaign.title)
                fragment.binding.subtitleText.setText(campaign.subtitle)
                Unit
            }

            // A null target is concatenated as the text "null", e.g. null and 3 give "null3".
            2 -> (target as String?) + (arg as Int)

            3 -> {
                // The triple's elements are passed to the share sheet in order.
                val triple = arg as Triple<String, String, String>
                (target as ArticleDetailsFragment).getNavBinding()
                    .openShareSheet(triple.first, triple.second, triple.third)
                Unit
            }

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
                (target as CustomerIdManager).logger.log("(" + status + ") RevenueCat MUID")
                Unit
            }
        }
    }
}
