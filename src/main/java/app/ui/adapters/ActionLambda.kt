/*
 * Routes several UI and billing callbacks through one function type. The kind chooses how target
 * is cast and used, and p1 carries the callback's argument when the action needs one. Any kind
 * outside 0 to 5 falls to the stories branch.
 */
package app.ui.adapters

import android.widget.FrameLayout
import app.billing.revenuecat.RevenuecatRepositoryImp
import app.di.SubscribeDialogAction
import app.home.MainActivityBase
import app.notification.NotificationEvent
import app.subscription.SpecialOffer
import app.ui.binding.RecyclerListBinding
import app.ui.common.getNavBinding
import app.ui.dialog.ContinuationType
import app.util.DeviceInfo
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.bravevan.myapplication.ui.campaign.notification.NotificationCampaignFragment
import com.bravevan.myapplication.ui.debug.affliateList.AffiliateFragment
import com.bravevan.myapplication.ui.debug.payment.DebugSubscriptionItemListFragment
import com.bravevan.myapplication.ui.stories.StoriesFragment
import net.sydalor.sdk.NativoSDK

class ActionLambda(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (target as NotificationCampaignFragment).sheet().dismiss()
            1 -> {
                val frag = target as AffiliateFragment
                val binding =
                    frag.bindingDelegate.getValue(frag, AffiliateFragment.bindingDelegates[0]) as RecyclerListBinding
                binding.list.adapter?.notifyDataSetChanged()
                (frag.lazyHolder.value as ContinuationType).show()
            }
            2 -> {
                // The offer's identifier is the argument passed to the subscribe dialog
                // destination.
                val it = p1 as SpecialOffer
                (target as DebugSubscriptionItemListFragment).getNavBinding().navController
                    .navigate(SubscribeDialogAction(it.identifier, null))
            }
            3 -> (target as MainActivityBase).refresh()
            // Here target holds the placement string for the ad container passed in p1.
            4 -> NativoSDK.clearAds(target as String, p1 as FrameLayout)
            5 -> (target as RevenuecatRepositoryImp).broadcastEvent(NotificationEvent.PurchaseError)
            else -> {
                // Builds the list the article pager can page through, then opens it at the tapped
                // story.
                val storyItem = p1 as StoryItem
                val fragment = target as StoriesFragment
                // On tablets the secondary items of each story are opened too, after the story itself
                val items = (if (DeviceInfo.isTablet()) fragment.state.listState.currentList
                    .flatMap { model ->
                        val own = if (model.type != StoryItemType.AD && model.type != StoryItemType.NATIVO &&
                            model.type != StoryItemType.LATEST && model.ctaUrl.isNullOrBlank()
                        ) listOf(model) else emptyList()
                        // Secondary items are appended without the type or ctaUrl check, and each
                        // follows its parent.
                        own + model.secondaryItems.orEmpty()
                    } else fragment.state.listState.currentList
                    .filter { model -> model.type != StoryItemType.AD && model.type != StoryItemType.NATIVO && model.type != StoryItemType.LATEST && model.ctaUrl.isNullOrBlank() })
                    .let { list -> if (!fragment.userService.hasAccess()) list.filter { (it.isPremium != true && !it.isSubscriberExclusive) || it.itemId == storyItem.itemId } else list }
                // The tapped item must survive the filters, or first throws
                // NoSuchElementException.
                fragment.getNavBinding().openArticleDetails(items.map { it.itemId }
                    .toTypedArray(), items.withIndex().first { it.value.itemId == storyItem.itemId }.index, "undefined")
            }
        }
    }
}
