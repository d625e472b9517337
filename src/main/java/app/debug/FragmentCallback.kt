/*
 * Invoking a FragmentCallback runs one of seven callbacks chosen by kind, each casting owner to
 * its own host and value to its own payload, so a mismatched pair fails with ClassCastException.
 * The hosts range from debug fragments to a ViewPager2 and a subscription view model. Every branch
 * returns Unit after its side effect.
 */
package app.debug

import app.affiliate.debug.AffiliateAdapter
import android.util.Patterns
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.ui.common.getNavBinding
import billing.SubscriptionState
import com.bravevan.myapplication.ui.debug.DebugFragment
import com.bravevan.myapplication.ui.debug.affliateList.AffiliateFragment
import com.bravevan.myapplication.ui.debug.payment.DebugSubscriptionItemListFragment
import com.revenuecat.purchases.CustomerInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import links.ArticleLinksFragment
import app.subscription.SpecialOffer
import shared.BaseActivity
import subscription.SubscriptionStatusViewModel

class FragmentCallback(
    val owner: Any,
    val kind:  Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val host = owner
        return when (kind) {
            0 -> {
                value as String
                val frag = host as DebugFragment
                // The progress dialog is shown before the pattern check. extractArcIdFromUrl then
                // runs on Dispatchers.IO inside viewModelScope, so that work is cancelled when the
                // view model is cleared.
                frag.progressDialog.show()

                val vm = frag.viewModel
                // only valid web links are resolved, in the background
                if (Patterns.WEB_URL.matcher(value).matches())
                    vm.viewModelScope.launch(Dispatchers.IO) {
                        vm.extractArcIdFromUrl(value)
                    }
                Unit
            }
            1 -> {
                value as List<*>
                val frag = host as AffiliateFragment
                val binding = frag.binding

                // Each call replaces the adapter with a new AffiliateAdapter whose click lambda
                // forwards the chosen url to showAffiliateLink.
                binding.recyclerView.adapter =
                    AffiliateAdapter(frag.prefs, value) { url ->
                        frag.showAffiliateLink(url)
                    }
                Unit
            }
            2 -> {
                value as SpecialOffer
                val frag = host as DebugSubscriptionItemListFragment
                val nav  = getNavBinding(frag)
                nav.openSubscription(null, value.id)
                Unit
            }
            3 -> {
                value as Unit
                (host as BaseActivity).onRefreshRequested()
                Unit
            }
            4 -> {
                value as CustomerInfo
                val frag = host as SubscriptionStatusViewModel

                // Only the first subscription the collection yields is used. With a single entry
                // "monthly" the state becomes Active("monthly"), and with an empty collection it
                // becomes Inactive.
                val activeEntitlement = value.activeSubscriptions.firstOrNull()

                if (activeEntitlement != null)
                    frag.publish(SubscriptionState.Active(activeEntitlement))
                else
                    frag.publish(SubscriptionState.Inactive)
                Unit
            }
            5 -> {
                val pos = (value as Int)
                val pager = host as ViewPager2
                // Passing false moves to the page without the smooth scroll animation.
                pager.setCurrentItem(pos, false)
                Unit
            }
            else -> {
                value as String
                val frag = host as ArticleLinksFragment
                getNavBinding(frag).openArticle(value)
                Unit
            }
        }
    }
}
