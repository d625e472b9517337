/*
 * Runs one of six click behaviours chosen by the action code given at construction, casting target
 * to the type that code expects. Code 0 tells the in-app messaging callbacks of a click dismissal,
 * logs the campaign as closed and calls dismiss. Code 1 saves a debug date derived from the stored
 * date and a typed offset. Code 2 records a navigation label, then navigates to an affiliate list
 * for the article. Code 3 sends an interest screen to sign-in or edit, code 4 calls u0, and any
 * other code runs a story database callback. A target of another type makes the cast throw
 * ClassCastException.
 */
package app.ui.adapters

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.debug.ui.PromoDebugViewHolder
import app.di.AffiliateListDirection
import app.ui.common.getInAppCallbacks
import app.ui.common.getNavBinding
import com.bravevan.myapplication.ui.campaign.notification.NotificationCampaignFragment
import com.bravevan.myapplication.ui.debug.fragments.DebugShareFragment
import com.bravevan.myapplication.ui.interest.InterestFragment
import com.bravevan.myapplication.ui.interest.list.InterestSettingListFragment
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import dateformat.DateFormats
import java.util.Date
import org.joda.time.LocalDate
import story.StoryDatabase

class ActionClickListener(val target: Any, val action: Int): View.OnClickListener {
    override fun onClick(p1: View?) {
        when (action) {
        0 -> {
            val fragment = target as NotificationCampaignFragment
            // Callbacks, when present, hear of the click dismissal first; without them only the
            // logging and dismiss run.
            getInAppCallbacks(fragment)?.messageDismissed(FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.CLICK)
            val campaign = fragment.campaignViewModel.campaign
            if (campaign != null) {
                // campaignId is forced non-null, so a campaign lacking one throws here and dismiss
                // is never reached.
                fragment.analytics.logCampaignClosed(fragment.k0(), campaign.campaignId!!, campaign.campaignName, false, Date())
            }
            fragment.y0().dismiss()
        }
        1 -> {
            val holder = target as PromoDebugViewHolder
            val text = holder.binding.primaryOffsetInput.text
            val binding = holder.binding
            // Blank input shows a toast, while non-blank input with any non-digit, such as "-3",
            // is dropped without a message, so only non-negative whole numbers reach the date
            // update.
            if (text != null && !text.isBlank()) {
                if (TextUtils.isDigitsOnly(binding.primaryOffsetInput.text)) {
                    val offset = binding.primaryOffsetInput.text.toString().toInt()
                    val formatter = DateFormats.isoDate
                    val preferences = holder.datePreferences
                    preferences.saveDate(formatter.format(LocalDate.l(preferences.currentDate()).j(offset)))
                    holder.onDateChanged.invoke()
                }
            } else {
                Toast.makeText(binding.root.context, "Please Enter a number", Toast.LENGTH_LONG).show()
            }
        }
            2 -> {
                val fragment = target as DebugShareFragment
                val navigation = getNavBinding(fragment)
                val articleId = fragment.args.articleId
                navigation.trackNavigation("go to debug affiliate list")
                navigation.navigator.navigate(AffiliateListDirection(articleId))
            }
            3 -> {
                val viewModel = (target as InterestFragment).viewModel
                if (!viewModel.userRepository.isSignedIn()) {
                    viewModel.signInRequired.j(Unit)
                } else {
                    viewModel.editRequested.j(Unit)
                }
            }
            4 -> (target as InterestSettingListFragment).u0()
            else -> (target as StoryDatabase).onAction.invoke()
        }
    }
}
