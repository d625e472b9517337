/*
 * Handles a click by kind: 0 buys the special offer's product from the trial sheet and logs an
 * impression, and any other value opens the link item's URL through the holder.
 */
package app.ui.handlers

import android.view.View
import com.bravevan.myapplication.ui.campaign.trial.TrialBottomSheetFragment
import app.subscription.SpecialOffer
import settings.LinkItem
import app.ui.viewholder.WebLinkHolder
import java.util.Date

class PurchaseClickListener(
    private val kind: Int,
    private val target: Any,
    private val item: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as TrialBottomSheetFragment).run {
                billingViewModel.purchase(
                    (item as SpecialOffer).productId
                )
                // The impression is logged only when the campaign LiveData already holds a value;
                // a null id is sent as an empty string.
                trialCampaignViewModel.campaign.value?.let { campaign ->
                    analytics
                        .logImpression(
                            requireActivity(), campaign.id.orEmpty(), campaign.title, Date()
                        )
                }
            }
            else -> (target as WebLinkHolder).openWeb.invoke((item as LinkItem).url)
        }
    }
}
