/*
 * Gives a mask-dispatched callback that performs navigation and small view updates for several
 * screens, casting the target and the message to what each branch needs. Mask 3 is a key test on a
 * Bundle that returns a Boolean. Every other branch returns Unit.
 */
package app.ui.handlers

import android.os.Bundle
import com.bravevan.myapplication.ui.campaign.trial.TrialBottomSheetFragment
import com.bravevan.myapplication.ui.debug.fragments.DebugCustomFragment
import com.bravevan.myapplication.ui.interest.recommendation.InterestRecommendationFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import app.main.InAppHostActivity
import app.navigation.TabDestination
import app.ui.common.NavExtensionsKt

class NavCallback(
    val target: Any?,
    val mask: Int,
) : (Any?) -> Any? {

    override fun invoke(msg: Any?): Any? {

        when (mask) {
            0 -> {

                val f = target as TrialBottomSheetFragment

                // The message is treated as a link and is handed to the trial view model to open.
                f.viewModel.openLink(msg as String)
            }

            1 -> {
                val f = target as DebugCustomFragment
                f.binding.secondaryText.text = msg as String
            }

            2 -> {

                val c = NavExtensionsKt.hostActivity(
                    target as InterestRecommendationFragment
                )

                // Navigates the host activity's controller to the alerts tab destination.
                c.navController.navigate(TabDestination("ALERTS"))
            }

            3 -> {
                val correct = msg as String
                val bundle = target as Bundle
                // Returns true when the bundle lacks the key. For example, a bundle without the
                // key "id" gives true for the message "id".
                return !bundle.containsKey(correct)
            }

            4 -> {
                val host = target as InAppHostActivity
                // Tells the in-app host activity that its message was dismissed.
                host.onMessageDismissed()
            }

            else -> {
                val u = target as NavActivity
                // Any mask above 4 selects the feed tab.
                u.navigator.selectTab("FEED", "latestNews")
            }
        }
        return Unit
    }
}
