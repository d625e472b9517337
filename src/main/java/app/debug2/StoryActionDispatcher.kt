/*
 * Each instance is a one-argument function whose constructor `kind` picks the branch, with
 * `receiver` and the argument cast to the types that branch needs. Most branches update views,
 * show a dialog or open a screen and return `Unit`. The `else` branch opens article details for a
 * tapped story. It filters the adapter's current list, tracks the story's web link with every
 * analytics adapter, and passes the remaining item ids with the tapped item's position.
 */
package app.debug2

import android.view.View
import app.home.MainActivityBase
import app.subscription.SubscriptionFragment
import app.ui.common.getNavBinding
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.bravevan.myapplication.ui.articles.feeds.readitlater.ReadItLaterFragment
import com.bravevan.myapplication.ui.debug.fragments.DebugCustomFragment
import com.bravevan.myapplication.ui.interest.InterestFragment
import com.bravevan.myapplication.ui.setting.SettingsFragment
import dk.`i_2$b`

// Runs one of several unrelated callbacks, picked by kind, against receiver.
class StoryActionDispatcher(
    private val receiver: Any?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(t: Any?): Any? =
        when (kind) {
            // Any `kind` outside 0–5 reaches the `else` branch, which expects a `StoryItem` and a
            // `ReadItLaterFragment`.
            0 -> {
                val fragment = receiver as DebugCustomFragment
                fragment.binding.primaryText.setText(t as String)
                Unit
            }
            1 -> {
                val list = t as List<StoryItem>
                val fragment = receiver as InterestFragment
                (fragment.adapter.value as SearchAdapter).submitList(list)
                fragment.binding.interestList.visibility = View.VISIBLE
                fragment.binding.loadingView.visibility = View.INVISIBLE
                fragment.binding.emptyView.visibility = View.INVISIBLE
                Unit
            }
            2 -> {
                (receiver as MainActivityBase).showSnackbar(null, null)
                Unit
            }
            3 -> {
                val fragment = receiver as SettingsFragment
                val title =
                    fragment.requireContext()
                        .getString(R.string.restore_purchase_success_title)
                val message =
                    fragment.requireContext()
                        .getString(R.string.restore_purchase_success_message)
                fragment.showInfoDialog(title, message)
                Unit
            }
            4 -> {
                (receiver as SubscriptionFragment).getNavBinding().openSubscription("Subscription")
                Unit
            }
            5 -> {
                val text = t as Int
                (receiver as `i_2$b`).g(text)
            }
            else -> {
                val storyItem = t as StoryItem
                val fragment = receiver as ReadItLaterFragment
                var items =
                    (fragment.adapter.value as SearchAdapter).currentList

                // Ad and `NATIVO` items are dropped first, so the ids and positions sent to
                // navigation cover content items only.
                items = items.filter {
                    it.type != StoryItemType.AD &&
                            it.type != StoryItemType.NATIVO
                }

                val userService = fragment.userService
                val index = storyItem.itemId

                // For signed-out users, premium items (a null `isPremium` counts as not premium)
                // and subscriber-exclusive items are removed, except the tapped item, which is
                // always kept.
                if (!userService.isAuthenticated()) {
                    items = items.filter {
                        (!(it.isPremium ?: false) &&
                                !it.isSubscriberExclusive()) ||
                                it.itemId == index
                    }
                }

                // The domain and `websiteUrl` are joined with no separator added between them.
                val link =
                    "https://www.${fragment.affiliateInfo.domain}${storyItem.websiteUrl}"
                for (adapter in fragment.analytics.adapters) {
                    adapter.trackUrl(link)
                }

                val items2 = items.map { it.itemId }
                // Example: filtered ids [7, 9, 12] with tapped id 9 give `items2` [7, 9, 12] and
                // `index2` 1. `first` throws `NoSuchElementException` if the tapped id is not in
                // the filtered list.
                val index2 = items.withIndex().first { it.value.itemId == index }.index

                fragment.getNavBinding().openArticleDetailsStatic(
                    items2.toTypedArray(),
                    index2,
                    "undefined"
                )
                Unit
            }
        }
}
