/*
 * Acts as a single callback type whose mask picks the work and whose target is cast to the screen
 * that work needs. The argument is also cast per branch: a Campaign, a String, a BackStackEntry,
 * display callbacks or QuestionData. Each branch updates views, tracks analytics or forwards to
 * the host. Every branch returns Unit except mask 3, which returns a new lifecycle observer for a
 * back stack entry. A wrong mask, target or argument type throws ClassCastException when the
 * callback runs.
 */
package app.ui.handlers

import android.text.Html
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.analytics.tracking.AnalyticsTracker
import app.campaign.Campaign
import app.main.CampaignViewModel
import app.main.InAppHostActivity
import app.navigation.BackStackEntry
import app.navigation.EntryLifecycleObserver
import app.survey.QuestionData
import app.ui.dialog.LoadingDialog
import app.util.TextFormatter
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.campaign.trial.TrialBottomSheetFragment
import com.bravevan.myapplication.ui.debug.fragments.DebugCustomFragment
import com.bravevan.myapplication.ui.interest.recommendation.InterestRecommendationFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.bravevan.myapplication.ui.setting.SettingsFragment
import com.bravevan.myapplication.ui.survey.SurveyFragment
import com.bravevan.survey.model.SurveyType
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import java.util.Date

class FragmentCallback(
    val target: Any?,
    val mask: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {

        when (mask) {
            // Fills the trial sheet's four texts from the campaign, then logs a campaign view
            // without survey data.
            0 -> {
                val campaign = p1 as Campaign
                val fragment = target as TrialBottomSheetFragment
                campaign.let { c ->
                    fragment.let { f ->
                        f.binding.headlineText.text = c.headline
                        f.binding.bodyText.text = c.body
                        f.binding.subscribeButton.text = c.buttonLabel
                        f.binding.footnoteText.text = c.footnote

                        val tracker = f.analyticsTracker
                        val user = f.k0()
                        // A null campaign id falls back to an empty id, so the view event is still
                        // sent rather than skipped.
                        val id = c.campaignId ?: ""
                        AnalyticsTracker.trackCampaignView(tracker, user, id, c.variant, Date(), null)
                    }
                }
            }

            1 -> {
                val msg = p1 as String
                val f = target as DebugCustomFragment
                f.binding.primaryText.text = msg
            }

            // The snackbar is shown only when the dialog, its window and its decor view all exist.
            // Otherwise this branch does nothing and gives no error.
            2 -> {
                val f = target as InterestRecommendationFragment

                val dialog = f.b1
                if (dialog != null) {
                    val window = dialog.window
                    if (window != null) {
                        val root = window.decorView

                        if (root != null) {

                            // The selected interests are formatted into one value and placed into
                            // the post-submission string resource.
                            val newValue = TextFormatter.format(
                                f.viewModel.selectedInterests
                            )

                            val text = f.F().getString(
                                R.string.reco_post_submission,
                                newValue
                            )

                            Snackbar.make(root, text, Snackbar.LENGTH_SHORT).show()
                        }
                    }
                }
            }

            3 -> {
                // This is the only branch that returns a value: an observer bound to the given
                // target and back stack entry.
                val entry = p1 as BackStackEntry
                return EntryLifecycleObserver(target as androidx.navigation.fragment.a_2, entry)
            }

            4 -> {
                val callback = p1 as FirebaseInAppMessagingDisplayCallbacks
                (target as InAppHostActivity).onDisplayCallbacks(callback)
            }

            // Switches the navigation activity to the top stories tab.
            5 -> {
                (target as NavActivity).navigator.selectTab(
                    "TOP_STORIES", "topStories"
                )
            }

            // Reading the lazy value creates the loading dialog if it did not exist yet, just to
            // hide it.
            6 -> {
               ((target as SettingsFragment).loadingDialogLazy.value as LoadingDialog).hide()
            }

            else -> {
                // Sets up the survey screen to show one question: the submit and finish controls,
                // analytics, options, the selection mode and the question text.
                val data = p1 as QuestionData
                val f = target as SurveyFragment
                data.let { d ->
                    f.let { s ->

                        val response = s.surveyViewModel.startResponse
                        // When the survey has exactly one question, the submit action is shown at
                        // once. With two or more questions, or none, it is left as it is.
                        if (response != null) {
                            val questions = response.questions
                            if (questions != null && questions.size == 1) {
                                s.binding.actionContainer.visibility = View.VISIBLE
                                s.binding.submitText.visibility = View.VISIBLE
                                s.binding.submitText.text = s.G(R.string.submit)
                            }
                        }
                        // The survey id is set from the campaign id or the survey id before
                        // anything is tracked. trackQuestionShown below reads it, so the
                        // assignments must stay above that call.
                        if (s.surveyViewModel.fromCampaign) {
                            val models = s.campaignViewModelLazy.value
                            val campaignViewModel = models as CampaignViewModel
                            val title = campaignViewModel.activeCampaign
                            title?.let {
                                s.surveyId = it.campaignId!!
                                val tracker = s.analyticsTracker
                                val user = s.k0()
                                val surveyId = s.surveyId
                                val campaignType = it.variant
                                val timestamp = Date()
                                val surveyData = s.surveyViewModel.survey
                                AnalyticsTracker.trackCampaignView(
                                    tracker,
                                    user,
                                    surveyId,
                                    campaignType,
                                    timestamp,
                                    surveyData
                                )
                            }
                        } else {
                            val surveyData = s.surveyViewModel.survey
                            surveyData?.let {
                                s.surveyId = it.id!!
                                AnalyticsTracker.trackCampaignView(
                                    s.analyticsTracker,
                                    s.k0(),
                                    s.surveyId,
                                    "1",
                                    Date(),
                                    it
                                )
                            }
                        }

                        // Logs that the question was shown. This runs even when neither path above
                        // set a new survey id, in which case the previous value is used.
                        s.analyticsTracker.trackQuestionShown(
                            d.questionId,
                            s.surveyId,
                            null
                        )
                        // Hides the soft keyboard using the options list's window token before the
                        // options are replaced.
                        val input = s.binding.optionsList
                        (input.context.getSystemService(InputMethodManager::class.java))
                            .hideSoftInputFromWindow(input.windowToken, 0)

                        // The options are copied into a new mutable list for the adapter, so the
                        // adapter does not hold the question's own collection.
                        val list = (d.options as Collection<Any?>).toMutableList()
                        val adapter = s.optionsAdapter
                        adapter.setItems(list)
                        s.binding.optionsList.adapter = adapter

                        val t = s.surveyViewModel
                        // Multiple selection is switched on only when the stored survey type
                        // equals the ordinal of MULTIPLE_CHOICES.
                        if (t.surveyType == SurveyType.MULTIPLE_CHOICES.ordinal) {
                            t.multipleChoiceEnabled.j(true)
                        } else {
                            t.multipleChoiceEnabled.j(false)
                        }

                        // The question arrives as HTML and is shown as trimmed plain text.
                        s.binding.questionText.text = Html.fromHtml(d.html, Html.FROM_HTML_MODE_LEGACY).toString().trim()

                        // With 5 questions, only index 4 swaps Next for Finish. This branch never
                        // sets the buttons back, so earlier indexes leave them as they are.
                        val current = s.surveyViewModel.currentQuestionIndex
                        val  total = s.surveyViewModel.startResponse?.questions?.size ?: 0
                        if (current == total - 1) {
                            s.binding.nextButton.visibility = View.GONE
                            s.binding.finishButton.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        // Every branch except mask 3 ends here and returns Unit.
        return Unit
    }
}
