package app.ui.handlers

import billing.PaywallFragment
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.bravevan.myapplication.ui.campaign.trial.TrialCounterBottomSheetFragment
import com.bravevan.myapplication.ui.interest.InterestFragment
import com.revenuecat.purchases.Offerings
import common.navBinding
import dialog.ConfirmationDialog
import events.GiftEvent
import gift.GiftFragment
import app.billing.offers.OfferingSelection as OfferingsData
import presenter.ScreenPresenter
import app.billing.revenuecat.RevenuecatEvent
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
            0 -> (target as TrialCounterBottomSheetFragment).binding.daysLeftText.text = "Days left: ${p as Int}"
            1 -> (target as InterestFragment).run {
                val item = p as StoryItem

                // Ads and native placements are dropped so the feed pager only receives story ids.
                val stories =
                    adapter.currentList.filter {
                        it.type != StoryItemType.AD && it.type != StoryItemType.NATIVO
                    }

                val isSubscribed = userService.isSubscribed()
                val selectedId = item.itemId

                // Non-subscribers only see free stories, plus the one they tapped
                val visible = if (isSubscribed) stories else stories.filter {
                    it.isPremium != true && !it.isSubscriberExclusive() ||
                            it.itemId == selectedId
                }

                navBinding.openFeedItem(
                    visible.map { it.itemId }.toTypedArray(),
                    visible.withIndex().first { it.value.itemId == selectedId }.index,
                    "undefined"
                )
            }
            2 -> (target as GiftFragment).navBinding.events().emit(GiftEvent("GIFT"))
            3 -> (target as ConfirmationDialog).dismiss()
            // Only a true result reports a purchase; false is ignored.
            4 -> if (p as Boolean) (target as PaywallFragment).onPurchased()
            5 -> (target as ScreenPresenter)
                .logger
                .log("Failed to set RevenueCat MUID due to ${p as String}")
            else -> (target as RevenuecatRepositoryImp).run {
                p as Offerings

                offerings = p.all

                // The offering id from remote config depends on login state; an empty value falls
                // back to the current offering, which may leave id null.
                val id =
                    (if (auth0Repository.isLoggedIn())
                        remoteConfig.getString("subscriptionOfferingAuthenticated")
                    else
                        remoteConfig.getString("subscriptionOffering"))
                        .takeIf { it.isNotEmpty() }
                        ?: p.current?.identifier

                // Stored before broadcasting so listeners reading offeringId see the new value.
                offeringId = id

                broadcastEvent(
                    RevenuecatEvent.OfferingsLoaded(OfferingsData(id, buildOfferingModels()))
                )
            }
        }
    }
}
