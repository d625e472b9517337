/*
 * One click listener type serves several screens. The mask chooses the branch, and the target is
 * cast to the type that branch expects, so a wrong mask and target pair throws ClassCastException
 * on click. Mask 0 asks the trial sheet to dismiss, 1 opens the web page under the search tab, 2
 * runs an action item's listener, and any other value closes a survey after logging analytics.
 */
package app.ui.handlers

import android.view.View
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.campaign.trial.TrialBottomSheetFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.bravevan.myapplication.ui.survey.SurveyFragment
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import app.main.CampaignViewModel
import app.navigation.NavigationHelper
import app.ui.common.NavExtensionsKt
import app.ui.items.ActionItem
import java.util.Date

class ClickHandler(
    val target: Any?,
    val mask: Int,
) : View.OnClickListener {

    override fun onClick(p1: View?) {

        when (mask) {
            0 -> {
                (target as TrialBottomSheetFragment).run {
                    viewModel.dismissRequest.trigger()
                }
            }

            1 -> {
                val activity = target as NavActivity
                val router = activity.navigator

                // The tab state is switched first, and then the same router's controller navigates
                // to the web page destination.
                router.tabState.select("SEARCH")

                NavigationHelper.navigate(R.id.fragmentWebPage, router.navController)
            }

            2 -> {

                val holder = target as ActionItem

                holder.listener.invoke()
            }

            else -> {

                val f = target as SurveyFragment

                // A survey opened from a campaign logs the click against the active campaign's id
                // and variant. A standalone survey uses its own id with the fixed variant "1", and
                // nothing is logged if no survey is loaded.
                if (f.surveyViewModel.fromCampaign) {

                    val campaignViewModel = f.campaignViewModelLazy.value as CampaignViewModel

                    campaignViewModel.activeCampaign?.let { campaign ->
                        f.analyticsTracker.trackCampaignClick(
                            f.k0(), campaign.campaignId!!, campaign.variant, true, Date()
                        )
                    }

                } else {

                    val surveyData = f.surveyViewModel.survey
                    surveyData?.let {
                        f.analyticsTracker.trackCampaignClick(
                            f.k0(), it.id!!, "1", true, Date()
                        )
                    }
                }

                // The close event is logged on both paths and needs a non-null survey name.
                f.analyticsTracker.trackSurveyClosed(
                    f.surveyViewModel.survey?.name!!,
                    f.surveyId,
                    f.surveyViewModel.survey
                )
                // The dialog is dismissed first, then In-App Messaging is told the message was
                // dismissed by a click, but only if this fragment has display callbacks.
                f.y0().dismiss()
                NavExtensionsKt.displayCallbacks(f)?.messageDismissed(
                    FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.CLICK
                )
            }
        }
    }
}
