/*
 * Handles a click by kind. Kind 0 passes 1L to a PromoDebugViewHolder's resetComplete. Any other
 * kind dismisses a SurveyOutroFragment's dialog and logs the primary outro action.
 */
package app.debug.ui

import android.view.View
import com.bravevan.myapplication.ui.survey.SurveyOutroFragment

class DebugOptionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {    0 -> (target as PromoDebugViewHolder).resetComplete.invoke(1L)
        else -> (target as SurveyOutroFragment).run {
            requireDialog().dismiss()
            analytics.logSurveyOutroPrimary(surveyData.name!!, surveyId, surveyData)
            }
        }
}}
