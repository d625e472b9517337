/*
 * Packs six one-argument callbacks into one Function1 selected by kind, each casting target, and
 * arg where used, to the type its branch needs. Kind 0 passes an empty string to a navigation text
 * state, 1 builds an alert when the activity reports no network, 2 hands a VIEW intent to the
 * settings fragment, 3 tracks analytics and replaces the result dialog with a follow-up one, 4
 * fills the gift-count text, and any other kind opens a search result in the article pager. A kind
 * that does not match the type of target fails with ClassCastException.
 */
package app.storydetails

import android.content.Intent
import android.net.Uri
import android.text.Html
import android.widget.TextView
import app.analytics.AnalyticsAdapter
import app.callbacks.DialogButtonAction
import app.dialog.ContinuationType
import app.home.NavRouter
import app.result.ResultDialogFragment
import app.ui.common.getNavBinding
import app.util.ParcelHelper
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.bravevan.myapplication.ui.articles.details.gift.ShareGiftFragment
import com.bravevan.myapplication.ui.articles.feeds.search.SearchFragment
import com.bravevan.myapplication.ui.navigation.BaseActivity
import com.bravevan.myapplication.ui.setting.SettingsFragment

/**
 * Handles the one-argument callbacks of several screens; [kind] selects which one.
 */
class MultiActionHandler(
    val target: Any,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                (target as ArticleDetailsFragment).getNavBinding().navViewModel.textState.j("")
            }
            1 -> {
                val activity = target as BaseActivity
                if (!activity.appViewModel.value.networkMonitor.isConnected()) {
                    val alerter = Jh.i_2.a_2.a(Jh.i_2.c, activity)
                    // alerter.a may be null, in which case each setter is skipped; alerter.a() is
                    // called either way.
                    alerter.a?.setTitle(2132017581)
                    alerter.a?.setText(2132017582)
                    alerter.a?.setEnableInfiniteDuration(true)
                    alerter.a()
                }
            }
            2 -> {
                val url = arg as Uri
                val intent = Intent("android.intent.action.VIEW", url)
                (target as SettingsFragment).t0(intent)
            }
            3 -> {
                val pair = arg as Pair<*, *>
                val fragment = target as ResultDialogFragment
                val analyticsTracker = fragment.getAnalyticsTracker()
                val context = fragment.k0()
                // Every adapter of the tracker receives the context before the current dialog is
                // dismissed and the next one is built.
                for (item in analyticsTracker.adapters) {
                    (item as AnalyticsAdapter).track(context)
                }
                fragment.getActiveDialog().dismiss()
                // Both halves of the pair must be Strings: first becomes the primary text, second
                // the secondary text.
                val type = pair.first as String
                val contentUrl = pair.second as String
                val builder = ContinuationType(fragment.m0())
                ContinuationType.setPrimaryText(builder, type)
                ContinuationType.setSecondaryText(builder, contentUrl)
                ContinuationType.setButtonAction(builder, DialogButtonAction(1, fragment, builder), 2)
                ParcelHelper.attachLifecycleObserver(builder, fragment)
                builder.show()
            }
            4 -> {
                val count = arg as Int?
                val html = if (count != null && count == 1) {
                    "You have <b>1 article</b> left to gift this month to anyone, " +
                        "<b>including to non-subscribers</b>. Access lasts for 7 days, " +
                        "from the time the link is created. No account or payment required."
                } else {
                    "You have <b>$count articles</b> left to gift this month to anyone, " +
                        "<b>including to non-subscribers</b>. Access lasts for 7 days, " +
                        "from the time the link is created. No account or payment required."
                }
                val binding = (target as ShareGiftFragment).binding
                // Nothing is set when binding or binding.a is null; otherwise the <b> tags render
                // as bold.
                if (binding != null) {
                    (binding.a as TextView?)?.setText(Html.fromHtml(html, 0))
                }
            }
            else -> {
                val clickedItem = arg as StoryItem
                val searchFragment = target as SearchFragment
                val items = searchFragment.adapter.value.currentList
                // AD and NATIVO entries are dropped so the ids and the index refer only to
                // stories.
                val nonAdItems = items.filter {
                    it.type != StoryItemType.AD && it.type != StoryItemType.NATIVO
                }
                // Non-subscribers lose premium and subscriber-exclusive items, but the clicked one
                // is always kept so it can be found below; e.g. [free A, premium B clicked,
                // premium C] becomes [A, B] and matchIndex is 1.
                val listedItems = if (!searchFragment.userService.isSubscribed()) {
                    nonAdItems.filter {
                        (it.isPremium != true && !it.isSubscriberExclusive()) ||
                            it.itemId == clickedItem.itemId
                    }
                } else {
                    nonAdItems
                }
                val navViewModel = searchFragment.getNavBinding()
                val clickedId = clickedItem.itemId
                val ids = listedItems.map { it.itemId }.toTypedArray()
                // first throws NoSuchElementException when the clicked id is not in the list, e.g.
                // when the clicked item was itself filtered out as an ad.
                val matchIndex = listedItems.withIndex().first { it.value.itemId == clickedId }.index
                NavRouter.openArticleDetailsStatic(
                    navViewModel,
                    ids,
                    matchIndex,
                    "undefined"
                )
            }
        }
        return Unit
    }
}
