/*
 * Shows the survey outro as a themed dialog, filled from the campaign held in the view model
 * shared with the activity. On view creation it reports an impression through the in-app callbacks
 * and attaches the show listener. It then copies the outro title, subtitle and button label into
 * the layout and sends one analytics event built from the campaign and survey ids. With no
 * campaign, the texts stay as the layout defines them and nothing is tracked.
 */
package com.bravevan.myapplication.ui.survey

import app.analytics.tracking.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bravevan.myapplication.R
import com.bravevan.myapplication.databinding.BottomOutroSurveyBinding
import binding.FragmentViewBindingProperty
import dialog.ConfigEntry
import app.survey.OutroDialogListener
import extensions.getInAppCallbacks
import reporting.ReportingEvent
import viewmodel.SurveyOutroViewModelFragment

class SurveyOutroFragment : ConfigEntry() {

    private var binding: BottomOutroSurveyBinding by FragmentViewBindingProperty()
    private val viewModel: SurveyOutroViewModelFragment by activityViewModels()
    lateinit var surveyData : ReportingEvent
    /**
     * Must be assigned before onViewCreated whenever a campaign is present, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analytics: AnalyticsTracker
    private var surveyId = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BottomOutroSurveyBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val callbacks = getInAppCallbacks()
        callbacks?.impressionDetected()
        requireDialog().setOnShowListener(OutroDialogListener())

        val campaign = viewModel.campaign
            campaign?.let {
                // Both surveyId here and campaignId below use !!, so a campaign missing either one
                // throws a NullPointerException before anything is tracked.
                surveyId = it.surveyId!!

                binding.subtitleText.text = it.outro?.subtitle ?: ""
                binding.titleText.text = it.outro?.title ?: ""
                binding.actionButton.text = it.outro?.button?.label ?: ""

                // Kept in a field so the same event object is available beyond this call.
                surveyData = ReportingEvent(it.campaignId, it.campaignName, surveyId)
                analytics.trackSurveyOutro(it.campaignId!!, surveyId, surveyData)
            }

        binding.actionButton.setOnClickListener {
        }
        binding.avatarImage.setOnClickListener {

        }
    }

    override fun getTheme(): Int {
        return R.style.EmailConfirmationDialogTheme
    }
}
