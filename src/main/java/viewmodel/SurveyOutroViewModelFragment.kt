package viewmodel

import androidx.lifecycle.ViewModel
import app.ui.common.LiveEvent
import reporting.ReportingEvent

/**
 * The activity's survey campaign, shared by the intro and outro sheets: the campaign the in-app
 * message shows, and the event the intro sends when the reader starts the survey.
 */
class SurveyOutroViewModelFragment : ViewModel() {
    /**
     * Null until the in-app message sets it. Both sheets read the same value through this shared
     * model.
     */
    var campaign: SurveyCampaign? = null
    val surveyEvent = LiveEvent<ReportingEvent>()
}
