package com.bravevan.myapplication.ui.survey

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.home.BaseViewModelFragment
import app.home.IntentViewModel
import app.promotion.CampaignRepository
import app.survey.SurveyViewModel
import com.bravevan.cache.database.entities.campaign.CampaignEntity
import com.bravevan.cache.database.entities.campaign.CampaignScreenEntity
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.InAppMessage
import extensions.observe
import kotlinx.coroutines.launch
import timber.log.Timber
import viewmodel.SurveyCampaign
import viewmodel.SurveyOutroViewModelFragment

/**
 * NavActivity's display of in-app messages (registered with Firebase In-App Messaging while the
 * activity is resumed). A message of a survey campaign (the campaign, by the message's campaign id,
 * from the campaigns the app loaded) becomes the activity's survey campaign and its callbacks go to
 * IntentViewModel.inAppMessage, which the activity shows with [showIntro]. The intro's start opens
 * the questions; the survey's end closes them and opens the outro.
 */
class SurveyMessageDisplay(
    private val activity: NavActivity,
    private val campaigns: CampaignRepository,
) : FirebaseInAppMessagingDisplay {

    /**
     * Scoped to the activity, so these are the view models its fragments get through
     * activityViewModels().
     */
    private val models = ViewModelProvider(activity)
    private val surveyCampaigns get() = models[SurveyOutroViewModelFragment::class.java]
    private val surveyViewModel get() = models[SurveyViewModel::class.java]

    override fun displayMessage(inAppMessage: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks) {
        // Runs on the activity's lifecycle scope, so the lookup is cancelled if the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            val id = inAppMessage.campaignMetadata.campaignId
            val campaign = campaigns.campaignEntity(id)
            // An unknown id gives a null campaign, which also counts as not a survey. The
            // message's callbacks are then never called.
            if (campaign?.type != SURVEY) {
                Timber.d("In-app message of campaign %s is not a survey; not shown", id)
                return@launch
            }
            // Set before the callbacks are sent, so the intro shown for them finds the campaign.
            surveyCampaigns.campaign = campaign.toSurvey(inAppMessage.campaignMetadata.campaignName)
            models[IntentViewModel::class.java].inAppMessage.send(callbacks)
        }
    }

    /**
     * Opens the survey's questions when the intro starts it, and the outro when it ends; a survey
     * campaign tapped in the debug campaign list (openSurvey) shows its intro without a message.
     */
    fun observe() {
        activity.observe(models[BaseViewModelFragment::class.java].openSurvey) { tapped ->
            activity.lifecycleScope.launch {
                // An id with no loaded campaign shows nothing.
                val campaign = campaigns.campaignEntity(tapped.id) ?: return@launch
                // The name comes from the tap, not the entity; a missing name becomes empty.
                surveyCampaigns.campaign = campaign.toSurvey(tapped.name.orEmpty())
                showIntro()
            }
        }
        activity.observe(surveyCampaigns.surveyEvent) { event ->
            surveyViewModel.startSurvey(event)
            SurveyFragment().show(activity.supportFragmentManager, SurveyFragment.TAG)
        }
        activity.observe(surveyViewModel.outroEvent) {
            (activity.supportFragmentManager.findFragmentByTag(SurveyFragment.TAG) as? SurveyFragment)?.dismiss()
            SurveyOutroFragment().show(activity.supportFragmentManager, OUTRO_TAG)
        }
    }

    /** Shows the intro of the survey campaign a message brought. */
    fun showIntro() {
        // With no campaign set, nothing is shown.
        if (surveyCampaigns.campaign == null) return
        SurveyIntroFragment().show(activity.supportFragmentManager, SurveyIntroFragment.TAG)
    }

    private fun CampaignEntity.toSurvey(name: String) =
        SurveyCampaign(id, name, surveyId, introScreen?.toScreen(), outroScreen?.toScreen())

    private fun CampaignScreenEntity.toScreen() =
        SurveyCampaign.Screen(title, text, SurveyCampaign.Button(buttonTitle))

    companion object {
        // Compared exactly, case included, with the campaign's type.
        const val SURVEY = "Survey"
        const val OUTRO_TAG = "survey_outro"
    }
}
