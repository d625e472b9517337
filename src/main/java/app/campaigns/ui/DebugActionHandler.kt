/*
 * Another kind-dispatched one-argument callback. Each branch casts the stored target and the
 * argument to its own types, then either updates that target or returns a computed value.
 * Mismatched types throw ClassCastException.
 */
package app.campaigns.ui

import com.bravevan.myapplication.ui.debug.campaignList.CampaignListFragment
import com.bravevan.myapplication.ui.debug.fragments.InterestFragment
import app.debug2.InterestAdapter
import app.di.DebugAffiliateEvent
import app.home.MainActivityBase
import app.storydetails.ArticleDetailsFragment
import app.ui.common.getNavBinding
import nl.adaptivity.xmlutil.serialization.structure.XmlOrderNode

class DebugActionHandler(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val receiver = this.target
        when (this.kind) {
            0 -> {
                val booleanValue = p1 as Boolean
                val fragment = receiver as CampaignListFragment
                // True shows only the progress bar with the list GONE, and false shows only the
                // list, so the two never appear together.
                if (booleanValue) {
                    fragment.getBinding4().recyclerView.setVisibility(8)
                    fragment.getBinding4().progressBar.setVisibility(0)
                } else {
                    fragment.getBinding4().recyclerView.setVisibility(0)
                    fragment.getBinding4().progressBar.setVisibility(8)
                }
                val o = Unit
                return o
            }
            1 -> {
                val list = p1 as List<*>
                val fragment = receiver as InterestFragment
                val recyclerView = fragment.binding.recyclerView
                recyclerView.setAdapter(InterestAdapter(list))
                val o = Unit
                return o
            }
            2 -> {
                val entry = p1 as Map.Entry<*, *>
                // Formats the entry with the target as a braced prefix; for example, target "ns",
                // key "id" and value 5 give {ns}id = "5".
                val sbl = "{" + (receiver as String) + "}" + (entry.key as String) + " = \"" + entry.value + "\""
                return sbl
            }
            3 -> {
                val node = p1 as XmlOrderNode
                val index = node.a
                // True when the BooleanArray holds false at the index taken from the node, the
                // same test as CampaignActionHandler kind 3.
                return !(receiver as BooleanArray)[index]
            }
            4 -> {
                val e = p1 as Unit
                val j = receiver as ArticleDetailsFragment
                val f = getNavBinding(j)
                val q = j.getArticleViewModel()
                val s = j.getArticleViewModel().articleContent()
                val articleId = q.articleId
                // The navigation is logged before navigating, and the article id and its content
                // are passed to DebugAffiliateEvent.
                f.logNavigation("go to debug affiliate list")
                f.getNavController().navigate(DebugAffiliateEvent(articleId, s))
                val o = Unit
                return o
            }
            else -> {
                // Every kind other than 0 to 4 lands here; both halves of the pair must be
                // Strings, and they are passed to showSnackbar in order.
                val pair = p1 as Pair<*, *>
                val first = pair.first as String
                val second = pair.second as String
                (receiver as MainActivityBase).showSnackbar(first, second)
                val o = Unit
                return o
            }
        }
    }
}
