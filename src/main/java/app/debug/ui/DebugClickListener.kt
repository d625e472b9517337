/*
 * Click listener whose $arity selects the owner type and the action. The actions are: opening the
 * subscription view, resetting recommendation prompt state, dismissing a modal, calling a help
 * row's listener, dismissing a survey intro, or passing $this to q5.b.a. The clicked view is not
 * used, and a mismatched owner throws at its cast.
 */
package app.debug.ui

import android.content.SharedPreferences
import android.view.View
import com.bravevan.myapplication.ui.debug.fragments.DebugCustomFragment
import com.bravevan.myapplication.ui.firebas_messages.ModalMessageFragment
import com.bravevan.myapplication.ui.survey.SurveyIntroFragment
import app.ui.viewholder.HelpHolder

class DebugClickListener(
    val `$this`: Any?,
    val `$arity`: Int
) : View.OnClickListener {
    override fun onClick(p0: View) {
        when (`$arity`) {
            0 -> {
                (`$this` as OpenSubscriptionHolder).openSubscriptionView()
            }
            1 -> {
                // Clears the stored recommendation prompt state
                with((`$this` as DebugCustomFragment).viewModel) {
                    val store = recommendationPreferences
                    // Both keys are written through separate editors. Each apply updates the
                    // in-memory preferences at once, so refresh() below already reads zero for
                    // both.
                    val editor: SharedPreferences.Editor = store.preferences.edit()
                    editor.putLong("LAST_RECOMMENDATION_PROMPT_DATE", 0L)
                    editor.apply()
                    val editor2: SharedPreferences.Editor = store.preferences.edit()
                    editor2.putInt("RECOMMENDATION_DISMISSAL_COUNT", 0)
                    editor2.apply()
                    refresh()
                }
            }
            2 -> {
                (`$this` as ModalMessageFragment).apply {
                    // Reports the dismissal with the message's b.b value and the fragment's k0()
                    // before v0(false, false) is called.
                    viewModel.onModalDismissed(message.b.b, k0())
                    v0(false, false)
                }
            }
            3 -> {
                (`$this` as HelpHolder).listener()
            }
            4 -> {
                (`$this` as SurveyIntroFragment).apply {
                    y0().dismiss()
                    // The !! throws if the survey has no id. It runs after the dialog from y0()
                    // has already been dismissed.
                    analytics.onSurveyDismissed(surveyData.id!!, source, surveyData)
                }
            }
            else -> {
                q5.b.a(`$this` as o5.k_2)
            }
        }
    }
}
