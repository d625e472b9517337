package com.bravevan.myapplication.ui.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.survey.SurveyViewModel
import com.bravevan.myapplication.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import extensions.getInAppCallbacks
import reporting.ReportingEvent
import viewmodel.SurveyOutroViewModelFragment

/**
 * The intro sheet of a survey campaign shown as an in-app message: the campaign's intro title, text
 * and button. Its button starts the survey (the activity opens the questions).
 */
class SurveyIntroFragment : BottomSheetDialogFragment() {

    /**
     * The same instance as the activity's and SurveyMessageDisplay's, which sets the campaign
     * before this sheet is shown.
     */
    val viewModel: SurveyOutroViewModelFragment by activityViewModels()
    val surveyViewModel: SurveyViewModel by activityViewModels()
    /**
     * Set in onViewCreated before the start listener exists, so a click always finds it set.
     */
    lateinit var surveyData: ReportingEvent

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_survey_intro, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a campaign there is nothing to show: the sheet closes before any impression is
        // reported or surveyData is set.
        val campaign = viewModel.campaign ?: return dismiss()
        // Reported each time the view is created, and only when in-app callbacks are present.
        getInAppCallbacks()?.impressionDetected()
        surveyData = ReportingEvent(campaign.campaignId, campaign.campaignName, campaign.surveyId)
        view.requireViewById<TextView>(R.id.intro_title).text = campaign.intro?.title.orEmpty()
        view.requireViewById<TextView>(R.id.intro_text).text = campaign.intro?.subtitle.orEmpty()
        val start = view.requireViewById<Button>(R.id.intro_start)
        start.text = campaign.intro?.button?.label.orEmpty()
        start.setOnClickListener {
            // The intro is hidden and marked as shown before the survey event is sent, so observers
            // see the intro as already gone.
            view.requireViewById<View>(R.id.intro_layout).visibility = View.GONE
            surveyViewModel.introShown = true
            viewModel.surveyEvent.send(surveyData)
            // Closes this sheet once the event is sent, so the questions replace it.
            requireDialog().dismiss()
        }
    }

    companion object {
        const val TAG = "survey_intro"
    }
}
