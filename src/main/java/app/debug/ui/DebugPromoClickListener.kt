/*
 * Works as the secondary counterpart of DebugOptionClickListener. Kind 0 passes 2L to
 * resetComplete, kind 1 navigates a PromoFragment with null, and any other kind dismisses the
 * survey outro dialog and logs the secondary action.
 */
package app.debug.ui

import android.view.View
import com.bravevan.myapplication.ui.payment.PromoFragment
import com.bravevan.myapplication.ui.survey.SurveyOutroFragment
import app.ui.common.getNavBinding

class DebugPromoClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {    0 -> (target as PromoDebugViewHolder).resetComplete.invoke(2L)
            1 ->(target as PromoFragment).getNavBinding().navigate(null)
        else -> (target as SurveyOutroFragment).run {
                requireDialog().dismiss()
                analytics.logSurveyOutroSecondary(surveyData.name!!, surveyId, surveyData)
            }
        } }
}
