/*
 * Turns one function object into several callbacks. The kind given at construction picks a branch,
 * which casts the stored target and the single argument to the types that branch needs. Kinds 0 to
 * 4 each have their own branch, and every other value falls to the purchase-error branch. A target
 * or payload of the wrong type therefore throws ClassCastException at the first cast. Only kind 1
 * defers work to a coroutine; the other branches finish before invoke returns.
 */
package app.debug2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.billing.revenuecat.RevenuecatRepositoryImp
import app.home.MainActivityBase
import app.interest.model.SettingAction
import app.interest.settings.SettingCoroutine
import app.storydetails.ArticleDetailsFragment
import app.ui.common.getNavBinding
import app.ui.common.shareLink
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.articles.feeds.FeedsFragment
import com.bravevan.myapplication.ui.debug.fragments.DebugShareFragment
import com.bravevan.myapplication.ui.interest.list.InterestSettingListFragment
import com.revenuecat.purchases.PurchasesError
import kotlinx.coroutines.launch

class ActionHandler(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val target = target as DebugShareFragment
                // The payload must be a Triple of three strings, and they are passed to
                // openInterest in the same order.
                val (storyId, shareFromFragment, resolveDeepLinkIntentId) = p1 as Triple<*, *, *>
                target.getNavBinding().openInterest(
                        storyId as String, shareFromFragment as String, resolveDeepLinkIntentId as String
                )
            }

            1 -> {
                val target = target as InterestSettingListFragment
                val message = p1 as SettingAction
                val viewModel = target.vm
                // The action runs in the view model's scope, so it is cancelled if that view model
                // is cleared before it finishes.
                viewModel.viewModelScope.launch(
                    block = SettingCoroutine(
                        action = message,
                        viewModel = viewModel
                    )
                )
            }

            2 -> {
                val target = target as ArticleDetailsFragment
                // This only checks the payload's type; the value itself is not used.
                p1 as Unit
                with(target) {
                    requireContext()
                        .shareLink(
                            deepLink = articleViewModel.getShareLink(),
                            text = getString(R.string.prompt),
                            forcePlain = false,
                            img = ""
                        )
                }
            }

            3 -> {
                val target = target as MainActivityBase
                // This opens the store listing through the market scheme for this app's package.
                // When no installed app handles that scheme, the listing opens through
                // playStoreUrl instead.
                try {
                    target.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + target.packageName)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    target.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(target.playStoreUrl)
                        )
                    )
                }
            }

            4 -> {
                val target = target as FeedsFragment
                val entity = p1 as StoryItem

                val currentList =
                    target.feedsAdapter.currentList

                // Items of type AD and NATIVO are dropped before the pager list is built.
                val filteredList = currentList.filter { it.type != StoryItemType.AD && it.type != StoryItemType.NATIVO }

                val currentId = entity.itemId
                // Filter subscriber-gated articles for non-subscribers
                val visibleList = if (target.userService.isSubscriber())
                    filteredList
                else
                    filteredList.filter {
                        // The tapped item is kept even when gated, so a start index can be found
                        // for it. For example, with A, premium B and C, a non-subscriber tapping B
                        // keeps A, B, C with startIndex 1, and tapping C gives A, C with
                        // startIndex 1.
                        !(
                            it.isPremium == true
                                || it.isSubscriberExclusive()
                            )
                            || it.itemId == currentId
                    }

                val navBinding = target.getNavBinding()
                val articleIds = visibleList.map { it.itemId }.toTypedArray()

                // first throws NoSuchElementException when no remaining item has the tapped id,
                // for example when the tapped item is itself of type AD or NATIVO.
                val startIndex = visibleList.withIndex()
                    .first {
                        it.value.itemId == currentId
                    }
                    .index

                navBinding.openArticleDetails(articleIds, startIndex, "undefined")
            }

            else -> {
                val target = target as RevenuecatRepositoryImp
                p1 as PurchasesError
                // This clears the in-progress flag; the error payload is only type-checked and
                // never read.
                target.isPurchaseInProgress = false
            }
        }
    }
}
