/*
 * Function object that runs an action on a screen or holder passed as $this, with $arity choosing
 * which one. The actions are: filling customer info texts, showing debug output, navigating,
 * refreshing the main activity, opening a feedback email, and starting a purchase. Each branch
 * casts $this to the type it expects, so pairing a kind with the wrong owner throws
 * ClassCastException.
 */
package app.debug.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import android.widget.Toast
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.debug.fragments.DebugCustomFragment
import com.bravevan.myapplication.ui.interest.recommendation.InterestRecommendationFragment
import com.bravevan.myapplication.ui.setting.SettingsFragment
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import logging.Logger2
import app.home.MainActivityBase
import navigation.NavigationHelper
import paywall.PaywallFragment
import utils.getNavBinding

class DebugActionLambda(
    val `$this`: Any?,
    val `$arity`: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (`$arity`) {
            // Writes the same three texts as CustomerInfoHolder.bind, but through the binding's b,
            // c and d views cast to TextView.
            0 -> {
                (p1 as CustomerInfo).run {
                    val binding = (`$this` as CustomerInfoHolder).binding
                    with(binding) {
                        (b as TextView).text = "App user id ${this@run.originalAppUserId}"
                        (c as TextView).text = "Active Subscriptions list ${this@run.activeSubscriptions}"
                        (d as TextView).text = "More details about user subscriptions: ${this@run}"
                    }
                }
                Unit
            }
            1 -> {
                val text = p1 as String
                (`$this` as DebugCustomFragment).binding.output.text = text
                Unit
            }
            2 -> {
                // Moves the fragment's nav controller to the destination with id R.id.list, no
                // matter what p1 is.
                NavigationHelper.navigate(
                    R.id.list,
                    (`$this` as InterestRecommendationFragment).getNavBinding().navController()
                )
                Unit
            }
            3 -> {
                (`$this` as MainActivityBase).refreshContent()
                Unit
            }
            4 -> {
                // The Triple must hold three Strings in this order: affiliate, feedback address,
                // app name. Any other element type throws at the casts below.
                val feedback = p1 as Triple<*, *, *>
                val activity: Activity = (`$this` as SettingsFragment).k0()
                val affiliate = feedback.first as String
                val feedbackAddress = feedback.second as String
                val appName = feedback.third as String
                try {
                    // An ACTION_SENDTO intent with a "mailto:" URI limits the chooser to email
                    // apps. The recipient goes in as a one-element array, as EXTRA_EMAIL requires.
                    val intent = Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.parse("mailto:")
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(feedbackAddress))
                        putExtra(Intent.EXTRA_SUBJECT, "Feedback on $affiliate")
                        val body = "\n\nUsing $appName Version: 4.4.13"
                        putExtra(Intent.EXTRA_TEXT, body)
                    }
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, "There are no email client installed on your device.", Toast.LENGTH_LONG).show()
                }
                Unit
            }
            else -> {
                // Every tracker first gets onPurchaseStarted and then onPurchaseModuleOpened.
                // analytics and k0() are read again for the second loop. After that the purchase
                // flow starts.
                val pkg = p1 as Package
                val paywall = `$this` as PaywallFragment
                val startedAnalytics = paywall.analytics
                val startedActivity = paywall.k0()
                for (tracker in startedAnalytics.trackers) {
                    tracker.onPurchaseStarted(startedActivity)
                }
                val openedAnalytics = paywall.analytics
                val openedActivity = paywall.k0()
                for (tracker in openedAnalytics.trackers) {
                    tracker.onPurchaseModuleOpened(openedActivity)
                }
                Logger2.instance.log("Revenuecat makePurchases Purchases.sharedInstance.purchase")
                // The paywall fragment is passed as the purchase callback, so it receives the
                // purchase result or error. The activity from k0() hosts the store's purchase
                // screen.
                Purchases.sharedInstance.purchase(
                    PurchaseParams.Builder(paywall.k0(), pkg).build(),
                    paywall
                )
                Unit
            }
        }
}
