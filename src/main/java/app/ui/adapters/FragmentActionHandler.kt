/*
 * A single function object whose behaviour depends on the action code: invoke casts target and
 * argument p1 to the types that code expects. Most codes return Unit, but code 3 returns a
 * Boolean, code 4 the target view and code 9 a string. Other codes open notification settings,
 * show a taxonomy alert, fill a subscription list, fill promotion text, navigate, clear ads in a
 * container, or store subscription status from purchase data. A value of the wrong type makes a
 * cast throw ClassCastException.
 */
package app.ui.adapters

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import app.billing.revenuecat.RevenuecatRepositoryImp
import app.debug.ui.PromoClickListener
import app.debug2.TaxonomyDialogOkListener
import app.home.MainActivityBase
import app.payment.subscribe.PromoClickableSpan
import app.promo.SinglePromotion
import app.ui.common.openNotificationSettings
import com.bravevan.myapplication.ui.campaign.notification.NotificationCampaignFragment
import com.bravevan.myapplication.ui.debug.fragments.DebugShareFragment
import com.bravevan.myapplication.ui.debug.payment.DebugSubscriptionItemListFragment
import com.bravevan.myapplication.ui.payment.PromoFragment
import com.bravevan.myapplication.ui.setting.SettingsFragment
import com.revenuecat.purchases.CustomerInfo
import kotlin.jvm.internal.Ref
import lookup.ResourceLookup
import net.sydalor.sdk.NativoSDK
import premium.PremiumEvent
import settings.ContinuationType

class FragmentActionHandler(val target: Any?, val action: Int): Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        return when (action) {
        0 -> {
            // p1 is cast only so that a non-Unit argument throws; its value is otherwise unused.
            p1 as Unit
            openNotificationSettings((target as NotificationCampaignFragment).k0())
            Unit
        }
        1 -> {
            p1 as Unit
            val builder = AlertDialog.Builder((target as DebugShareFragment).m0())
            builder.setTitle("Alert")
            builder.setMessage("This article doesn't contain any taxonomy data.")
            builder.setPositiveButton("OK", TaxonomyDialogOkListener())
            builder.create().show()
            Unit
        }
            2 -> {
                val list = p1 as List<*>
                val fragment = target as DebugSubscriptionItemListFragment
                // The lambda captures list, so the composable shows the list passed on this call.
                fragment.binding.composeView.setContent {
                    fragment.SubscriptionItemList(list)
                }
                Unit
            }
            3 -> {
                // True when no bundle is captured yet or the key is absent from it
                val key = p1 as String
                val bundle = (target as Ref.ObjectRef<*>).element
                // For example, with a bundle holding only "id", key "id" gives false and key
                // "name" gives true.
                bundle == null || !(bundle as Bundle).containsKey(key)
            }
            4 -> {
                // The context is ignored; the result is the target view, and a null target throws
                // NullPointerException.
                p1 as Context
                (target as View?)!!
            }
            5 -> {
                val pair = p1 as Pair<*, *>
                (target as MainActivityBase).navigateTo(pair.first as String?, pair.second as String?)
                Unit
            }
            6 -> {
                val promotion = p1 as SinglePromotion
                val fragment = target as PromoFragment
                fragment.binding.title.text = promotion.title
                fragment.binding.subtitle.text = promotion.subtitle
                fragment.binding.description.text = promotion.description
                fragment.binding.button.text = promotion.buttonLabel
                val footerHtml = promotion.footerHtml
                if (footerHtml != null) {
                    val sequence = Html.fromHtml(footerHtml, 63)
                    fragment.binding.footer.text = sequence
                    // Make only the "sign in" words clickable when they fit in the rendered text
                    val start = sequence.toString().indexOf("sign in")
                    val end = start + 7
                    // For footer text "Already a member? sign in here", start is 18 and end is 25,
                    // so the span is set. When the phrase is absent (start -1), opens the text
                    // (start 0) or ends it (end equals the length), the whole footer gets a click
                    // listener instead.
                    if (start > 0 && start < sequence.length && end > 0 && end < sequence.length) {
                        val footer = fragment.binding.footer
                        val string = SpannableString(footer.text)
                        string.setSpan(PromoClickableSpan(footer, fragment), start, end, 33)
                        footer.text = string
                        footer.movementMethod = LinkMovementMethod.getInstance()
                        footer.highlightColor = 0
                    } else {
                        fragment.binding.footer.setOnClickListener(PromoClickListener(fragment, 2))
                    }
                }
                Unit
            }
            7 -> {
                NativoSDK.clearAds(target as String, p1 as FrameLayout)
                Unit
            }
            8 -> {
                // As in code 0, the ContinuationType value only has to pass the cast; it does not
                // change which settings open.
                p1 as ContinuationType
                openNotificationSettings((target as SettingsFragment).k0())
                Unit
            }
        // target is read twice, for the name of resource id p1 and for its described entry, giving
        // text of the form "name: description".
        9 -> StringBuilder().append((target as ResourceLookup).nameOf(p1 as Int)).append(": ").append(target.entryOf(p1).describe()).toString()
            else -> {
                val info = p1 as CustomerInfo
                val hasActiveSubscription = info.activeSubscriptions.isNotEmpty()
                val repository = target as RevenuecatRepositoryImp
                // The flag is stored before StatusChanged is sent, so anything reacting to the
                // event reads the new value. Any non-empty set of active subscriptions counts as
                // subscribed.
                repository.hasActiveSubscription = hasActiveSubscription
                repository.sendEvent(PremiumEvent.StatusChanged)
                Unit
            }
        }
    }
}
