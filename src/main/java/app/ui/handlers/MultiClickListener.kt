/*
 * Handles one click in one of five ways picked by kind, casting the untyped target to the type
 * that kind expects, so a mismatched pair throws at click time. Kind 0 closes the trial billing
 * sheet, 1 copies debug segments, 2 acts on an image message, 3 returns home, and any other value
 * submits a survey.
 */
package app.ui.handlers

import android.view.View
import android.webkit.URLUtil
import androidx.lifecycle.viewModelScope
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.myapplication.ui.campaign.trial.TrialBottomSheetFragment
import com.bravevan.myapplication.ui.firebas_messages.ImageMessageFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.bravevan.myapplication.ui.survey.SurveyFragment
import com.google.android.material.snackbar.Snackbar
import common.navBinding
import app.debug.ui.DebugCounterHolder
import kotlinx.coroutines.launch
import util.copy
import java.util.Date

class MultiClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as TrialBottomSheetFragment).billingViewModel.onCloseClick()
            1 -> {
                val text = (target as DebugCounterHolder).binding.segments.text
                copy(v.context, text)
                Snackbar.make(target.binding.root, "Segments Copied", Snackbar.LENGTH_SHORT).show()
            }
            2 -> {
                val message = (target as ImageMessageFragment).message
                val action = message.action
                val fragment = target
                val url = action?.actionUrl
                // A message with no action or URL ignores the click; a valid URL opens in the web
                // view, and anything else is logged as a click and passed to the shared view model
                // as an action.
                if (url != null) {
                    if (URLUtil.isValidUrl(url)) {
                        fragment.navBinding.openWebUrl(url)
                    } else {
                        fragment.sharedViewModel.logMessageClick(
                            fragment.message.campaignMetadata.campaignId,
                            fragment.requireActivity()
                        )
                        fragment.sharedViewModel.onMessageAction(url)
                    }
                }
            }
            3 -> (target as NavActivity).navViewModel.run {
                // With an empty back stack the home page is opened; otherwise observers are told
                // to scroll to top and select tab 1, and the current page becomes home without
                // opening it again.
                if (backStackCount() == 0) {
                    openPage(PageType.APP_HOME)
                } else {
                    scrollToTop.value = Unit
                    selectedTab.value = 1
                    currentPage = PageType.APP_HOME
                }
            }
            else -> {
                val fragment = target as SurveyFragment
                // Trial surveys log the shared campaign's id and title, other surveys log the
                // reporting event's id with the fixed title "1"; with no campaign or event nothing
                // is logged.
                if (fragment.surveyViewModel.isTrial) {
                    val campaign = fragment.sharedViewModel.campaign
                    if (campaign != null) {
                        fragment.analytics
                            .logCampaignEvent(
                                fragment.requireActivity(), campaign.id!!, campaign.title, Date()
                            )
                    }
                } else {
                    val event = fragment.surveyViewModel.reportingEvent
                    if (event != null) {
                        fragment.analytics
                            .logCampaignEvent(
                                fragment.requireActivity(), event.id!!, "1", Date()
                            )
                    }
                }
                fragment.surveyViewModel.apply {
                    if (isTrial) viewModelScope.launch {
                        checkOutroContinuation()
                    }
                    // The answers are replaced by a single entry, e.g. question "q1" answered
                    // "yes" gives {q1=yes}; with no answer the key is an empty string mapped to
                    // null.
                    answers = mutableMapOf(
                        surveyAnswer?.questionId.orEmpty() to surveyAnswer?.answer
                    )
                    submitEvent.value = Unit
                }
            }
        }
    }
}
