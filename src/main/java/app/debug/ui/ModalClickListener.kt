/*
 * Click listener that, by $arity, opens a trial, runs a modal message's action, or closes a survey
 * intro. The modal kind always dismisses the dialog, even when the message has no action URL.
 */
package app.debug.ui

import android.view.View
import android.webkit.URLUtil
import com.bravevan.myapplication.ui.firebas_messages.ModalMessageFragment
import com.bravevan.myapplication.ui.survey.SurveyIntroFragment
import utils.getNavBinding

class ModalClickListener(
    val `$this`: Any?,
    val `$arity`: Int
) : View.OnClickListener {
    override fun onClick(p0: View) {
        when (`$arity`) {
            0 -> {
                (`$this` as OpenTrialHolder).openTrial()
            }
            1 -> {
                with(`$this` as ModalMessageFragment) {
                    message.a()?.a?.let {
                        // A valid URL is opened through the nav binding. Anything else is reported
                        // as a modal action and passed to onActionUrl. For example, a non-URL
                        // string such as an in-app route goes to the view model.
                        if (URLUtil.isValidUrl(it)) {
                            getNavBinding().openUrl(it)
                        } else {
                            viewModel.onModalActionClicked(message.b.b, k0())
                            viewModel.onActionUrl(it)
                        }
                    }
                    // Runs whether or not an action existed, so the dialog closes on every click.
                    v0(false, false)
                }
            }
            else -> {
                (`$this` as SurveyIntroFragment).let {
                    // Hides the intro and marks it shown before the survey event is posted. The
                    // dialog from y0() is dismissed last.
                    it.binding.introLayout.visibility = View.GONE
                    it.surveyViewModel.introShown = true
                    it.viewModel.surveyEvent.j(it.surveyData)
                    it.y0().dismiss()
                }
            }
        }
    }
}
