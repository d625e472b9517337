/*
 * Acts as a one-argument callback whose behaviour is chosen by kind. Each branch casts the stored
 * target and the argument to the types it expects. It then either updates that target's views or
 * state and returns Unit, or returns a Boolean test result. A kind paired with the wrong target or
 * argument type throws ClassCastException.
 */
package app.campaigns.ui

import app.debug.ui.FirebaseDebugViewHolder
import app.home.ActivityStateLoader
import app.home.MainActivityBase
import app.home.BaseViewModelFragment
import com.bravevan.myapplication.ui.debug.campaignList.CampaignListFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.bravevan.myapplication.ui.payment.SubscribeFragment
import app.debug.ClickCallback
import app.promo.SingleOffer
import category.GetCategoriesContinuation
import model.Campaign
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.os.Build
import android.widget.TextView
import javax.xml.namespace.QName
import nl.adaptivity.xmlutil.serialization.structure.XmlOrderNode

class CampaignActionHandler(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val receiver = this.target
        when (this.kind) {
            0 -> {
                val list = p1 as List<*>
                val fragment = receiver as CampaignListFragment
                // Each emitted list gets a new adapter that replaces the previous one, and row
                // clicks go to a ClickCallback of kind 1 on the same fragment.
                fragment.getBinding4().recyclerView.setAdapter(CampaignAdapter(list as List<Campaign>, ClickCallback(fragment, 1)))
                val o = Unit
                return o
            }
            1 -> {
                val s = p1 as String
                ((receiver as FirebaseDebugViewHolder).binding.valueView as TextView).text = s
                val o = Unit
                return o
            }
            2 -> {
                val entry = p1 as Map.Entry<*, *>
                // Works as a predicate over map entries: it is true only when the QName key's
                // namespace URI equals the target string.
                val bl = (entry.key as QName).namespaceURI == receiver as String
                return bl
            }
            3 -> {
                val node = p1 as XmlOrderNode
                val index = node.a
                // True when the BooleanArray holds false at the index taken from the node.
                return !(receiver as BooleanArray)[index]
            }
            4 -> {
                val s = p1 as String
                (receiver as MainActivityBase).showMessage(s)
                val o = Unit
                return o
            }
            5 -> {
                val e = p1 as Unit
                val activity = receiver as NavActivity
                val value = activity.feedViewModel.value as BaseViewModelFragment
                // Both loads are started with launch and not awaited, so they run concurrently
                // with the permission request below.
                value.viewModelScope.launch(block = ActivityStateLoader(value, activity, null))
                val categoryManager = activity.getViewModel().categoryManager
                val continuation = GetCategoriesContinuation(categoryManager, null)
                categoryManager.scope.launch(block = continuation)
                // The permission request is launched only on API 33 and above, and only when
                // K1.a_2.a gives a nonzero result for POST_NOTIFICATIONS.
                if (Build.VERSION.SDK_INT >= 33 && K1.a_2.a(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                    activity.resultLauncher.launch("android.permission.POST_NOTIFICATIONS")
                }
                val o = Unit
                return o
            }
            else -> {
                // Every kind above 5, and any negative kind, lands here and sets the offer title
                // and description views to null text.
                val offer = p1 as SingleOffer
                val fragment = receiver as SubscribeFragment
                fragment.getBinding6().offerTitleView.setText(null as String?)
                fragment.getBinding6().offerDescriptionView.setText(null as String?)
                val o = Unit
                return o
            }
        }
    }
}
