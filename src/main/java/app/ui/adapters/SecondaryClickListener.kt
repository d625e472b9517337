/*
 * Runs one of three click behaviours chosen by the action code. Code 0 reports the campaign's
 * secondary button to the in-app messaging callbacks as a MessageAction, logs the campaign as
 * closed and calls dismiss. Code 1 saves a debug date built from the stored date and the secondary
 * offset input. Any other code loads taxonomies for the debug share screen's article in the view
 * model's coroutine scope.
 */
package app.ui.adapters

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.debug.ui.PromoDebugViewHolder
import app.ui.common.getInAppCallbacks
import com.bravevan.myapplication.ui.campaign.notification.NotificationCampaignFragment
import com.bravevan.myapplication.ui.debug.fragments.DebugShareFragment
import dateformat.DateFormats
import inappmodel.MessageAction
import inappmodel.MessageButton
import inappmodel.MessageText
import java.util.Date
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

class SecondaryClickListener(val target: Any, val action: Int): View.OnClickListener {
    override fun onClick(p1: View?) {
        when (action) {
        0 -> {
            val fragment = target as NotificationCampaignFragment
            // The color int becomes lowercase hex without zero padding, so opaque white 0xFFFFFFFF
            // yields "#ffffffff"; the same string colors both the text and the button.
            val color = "#" + Integer.toHexString(fragment.m0().getColor(2131099715))
            val callbacks = getInAppCallbacks(fragment)
            if (callbacks != null) {
                val buttonText = fragment.campaignViewModel.campaign?.secondaryButtonText
                if (TextUtils.isEmpty(color)) {
                    throw IllegalArgumentException("Text model must have a color")
                }
                val textModel = MessageText(buttonText, color)
                if (TextUtils.isEmpty(color)) {
                    throw IllegalArgumentException("Button model must have a color")
                }
                val button = MessageButton(textModel, color)
                val url = fragment.campaignViewModel.campaign?.secondaryButtonUrl
                // An empty or null URL is passed on as null, so the action carries no link.
                val actionUrl = if (TextUtils.isEmpty(url)) null else url
                callbacks.b(MessageAction(actionUrl, button))
            }
            val campaign = fragment.campaignViewModel.campaign
            if (campaign != null) {
                fragment.analytics.logCampaignClosed(fragment.k0(), campaign.campaignId!!, campaign.campaignName, false, Date())
            }
            fragment.y0().dismiss()
        }
        1 -> {
            val holder = target as PromoDebugViewHolder
            val text = holder.binding.secondaryOffsetInput.text
            val binding = holder.binding
            if (text != null && !text.isBlank()) {
                if (TextUtils.isDigitsOnly(binding.secondaryOffsetInput.text)) {
                    val offset = binding.secondaryOffsetInput.text.toString().toInt()
                    val formatter = DateFormats.isoDate
                    val preferences = holder.datePreferences
                    // Unlike ActionClickListener code 1, the offset goes to m rather than j. The
                    // input rules match: blank input shows a toast and non-digit input is ignored.
                    preferences.saveDate(formatter.format(LocalDate.l(preferences.currentDate()).m(offset)))
                    holder.onDateChanged.invoke()
                }
            } else {
                Toast.makeText(binding.root.context, "Please Enter a number", Toast.LENGTH_LONG).show()
            }
        }
            else -> {
                val fragment = target as DebugShareFragment
                val viewModel = fragment.viewModel
                val articleId = fragment.args.articleId
                // loadTaxonomies runs in a coroutine bound to the view model, so the click returns
                // at once and the work is cancelled along with that scope.
                viewModel.viewModelScope.launch {
                    viewModel.loadTaxonomies(articleId)
                }
            }
        }
    }
}
