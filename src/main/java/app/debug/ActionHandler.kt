/*
 * Invoking an ActionHandler runs one of six callbacks chosen by the kind fixed at construction.
 * Each callback casts owner to the host that branch expects and arg to the value it expects. A
 * mismatched owner, kind and argument therefore fails with ClassCastException instead of being
 * ignored. Every branch returns Unit after its side effect.
 */
package app.debug

import app.analytics.tracking.AnalyticsAdapter
import androidx.compose.ui.util.fastForEach
import app.ui.common.getNavBinding
import com.bravevan.myapplication.R
import com.bravevan.myapplication.compose.puzzles.PuzzlesFragment
import com.bravevan.myapplication.ui.debug.DebugFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.bravevan.myapplication.ui.payment.SubscribeFragment
import directions.ArticleOpenEvent
import directions.ArticleOpenEvent2
import directions.PuzzleOpenEvent
import events.AnalyticsEvent
import app.storydetails.ArticleDetailsFragment
import app.subscription.SpecialOffer
import shared.BaseActivity

class ActionHandler(val owner: Any, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        val host = owner
        return when (kind) {
            0 -> {
                arg as String
                val frag = host as DebugFragment
                frag.progressDialog.dismiss()
                getNavBinding(frag).openStoryPager(0, "undefined", null, false, arg)
                Unit
            }
            1 -> {
                arg as Int
                val frag = host as ArticleDetailsFragment
                getNavBinding(frag).navController()
                    .b(ArticleOpenEvent(frag.article.articleId.toString(), arg))
                Unit
            }
            2 -> {
                arg as AnalyticsEvent
                val adapters = (host as BaseActivity).analytics
                // Each listener is cast to AnalyticsAdapter and gets the same event in list order;
                // an empty listener list logs nothing.
                adapters.listeners.fastForEach { adapter ->
                    (adapter as AnalyticsAdapter).logEvent(arg)
                }
                Unit
            }
            3 -> {
                arg as Pair<*, *>
                val first = arg.first as String
                val second = arg.second as String
                val frag = host as NavActivity
                val nav = frag.navigator()
                nav.tracker.trackScreen("FEED")
                val destId = nav.navController().b_4.g().W.c

                // The id of the current destination picks the event: when it equals
                // action_global_puzzlesFragment a PuzzleOpenEvent is sent, otherwise an
                // ArticleOpenEvent2, both built from the pair's two strings.
                val event = if (destId == R.id.action_global_puzzlesFragment) {
                    PuzzleOpenEvent(first, second)
                } else {
                    ArticleOpenEvent2(first, second)
                }
                nav.navController().b(event)

                Unit
            }
            4 -> {
                arg as SpecialOffer

                val frag = host as SubscribeFragment
                frag.viewModel.billing.purchase(arg.productId)
                Unit
            }
            else -> {
                // Any kind outside 0 to 4 lands here, so such a kind requires a PuzzlesFragment
                // owner.
                val frag = host as PuzzlesFragment
                val nav = getNavBinding(frag)
                val message = frag.getString(2132017603)
                nav.sharedState.message.j(message)
                Unit
            }
        }
    }
}
