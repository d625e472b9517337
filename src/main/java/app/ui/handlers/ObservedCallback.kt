package app.ui.handlers

import paywall.PaywallFragment
import com.bravevan.myapplication.ui.campaign.trial.TrialCounterBottomSheetFragment
import com.revenuecat.purchases.Offerings
import com.afollestad.materialdialogs.MaterialDialog
import promo.PromoPresenter
import app.billing.revenuecat.RevenuecatRepositoryImp

/**
 * kind selects the branch and fixes the types of both target and p; a mismatch throws
 * ClassCastException when invoked.
 */
class ObservedCallback(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            // The counter's days-left text is txveDaysLeft in its layout.
            0 -> (target as TrialCounterBottomSheetFragment).binding.txveDaysLeft.text = "Days left: ${p as Int}"
            // Kind 1 opened a story of InterestFragment and kind 2 sent a GiftFragment's event through
            // a launcher member (events()) no version has: screens no file holds. Nothing builds
            // these kinds.
            1, 2 -> Unit
            3 -> (target as MaterialDialog).dismiss()
            // Only a true result reports a purchase; false is ignored.
            4 -> if (p as Boolean) (target as PaywallFragment).onPurchased()
            5 -> (target as PromoPresenter)
                .logger
                .log("Failed to set RevenueCat MUID due to ${p as String}")
            // The offerings' selection (the remote config's offering by login state, else the
            // current one) and its broadcast stand in the repository's own onReceived.
            else -> (target as RevenuecatRepositoryImp).onReceived(p as Offerings)
        }
    }
}
