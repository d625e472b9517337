package com.bravevan.myapplication.ui.survey

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.survey.SurveyAdapter
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.bravevan.survey.model.OptionSurvey
import com.bravevan.survey.model.SurveyType
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.CampaignMetadata
import com.google.firebase.inappmessaging.model.InAppMessage
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import testing.StandInServer
import testing.closeActivities
import testing.installApp
import testing.launch
import testing.settle
import testing.texts
import testing.waitFor

/** A survey campaign that Firebase In-App Messaging delivers to the launcher: intro, questions saved at the survey service, outro. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SurveyMessageTest {

    @Before
    fun install() = installApp()

    @After
    fun close() = closeActivities()

    /** Firebase's side of the message: counts the impressions the app reports. */
    private class Callbacks : FirebaseInAppMessagingDisplayCallbacks {
        // Incremented inside also, after the result task is built, so each impressionDetected call
        // adds exactly one.
        var impressions = 0
        override fun impressionDetected(): Task<Void> = Tasks.forResult<Void>(null).also { impressions++ }
        override fun messageDismissed(dismissType: FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType): Task<Void> = Tasks.forResult(null)
        override fun messageClicked(action: Action): Task<Void> = Tasks.forResult(null)
    }

    /**
     * Null unless a DialogFragment with this tag exists, has a dialog and that dialog is showing,
     * so polls can wait for a sheet to appear and assertions can check that it is gone.
     */
    private fun sheet(activity: NavActivity, tag: String): View? =
        (activity.supportFragmentManager.findFragmentByTag(tag) as? androidx.fragment.app.DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.decorView

    /** The option rows of the shown question, once it shows [question] and its rows are [row]s. */
    private fun options(activity: NavActivity, question: String, row: Class<out View>): RecyclerView {
        // The == true turns the null from an absent sheet into false, so the poll keeps waiting
        // instead of failing.
        waitFor(300) { sheet(activity, SurveyFragment.TAG)?.let { question in texts(it) } == true }
        val list = sheet(activity, SurveyFragment.TAG)!!.requireViewById<RecyclerView>(R.id.options_list)
        // The list's rows change after the question's text (the adapter compares the lists off the main thread).
        waitFor(100) { list.childCount > 0 && row.isInstance(list.getChildAt(0)) }
        return list
    }

    /** Lets the answer reach the view model, then taps [button]. */
    private fun next(activity: NavActivity, button: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        sheet(activity, SurveyFragment.TAG)!!.requireViewById<View>(button).performClick()
    }

    @Test
    fun aSurveyMessageShowsTheIntroSavesTheAnswersAndShowsTheOutro() {
        // What a sign-in leaves behind: the reader's uid is the survey's user.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("com.bravevan.prefs", 0).edit()
            .putString("USER_UID_CODE_KEY", "auth0|66a1c2e4b0f1a2b3c4d5e601").apply()
        // The uid is written before the launch so that it is already stored when the survey
        // starts.
        val activity = launch(NavActivity::class.java)
        // The campaigns the app loads at start on a device that is online then.
        runBlocking { activity.viewModel.campaignRepository.refreshCampaigns() }

        val callbacks = Callbacks()
        val message = InAppMessage(CampaignMetadata("reader-survey-2025", "Reader survey", false), null)
        // The returned flag is asserted, so the test stops here if the message is not accepted.
        assertTrue(FirebaseInAppMessaging.getInstance().deliver(message, callbacks))
        waitFor(200) { sheet(activity, SurveyIntroFragment.TAG) != null }
        val intro = sheet(activity, SurveyIntroFragment.TAG)!!
        // texts lists the intro's strings in view order: title, body, then the start button.
        assertEquals(listOf("Tell us what you think", "Five short questions about how you read the news.", "Start"), texts(intro))
        intro.requireViewById<View>(R.id.intro_start).performClick()

        // Child 1 is the second radio row, whose answer is saved as {"weekly":...} in the check
        // below.
        options(activity, "How often do you read the news in the app?", RadioButton::class.java).getChildAt(1).performClick()
        next(activity, R.id.next_button)
        // A second tap while the answer is being saved neither saves it again nor skips a question.
        sheet(activity, SurveyFragment.TAG)!!.requireViewById<View>(R.id.next_button).performClick()
        (options(activity, "Which sections do you read most?", CheckBox::class.java).getChildAt(0) as CheckBox).performClick()
        next(activity, R.id.next_button)
        (options(activity, "What should we improve?", EditText::class.java).getChildAt(0) as EditText).setText("More local news")
        // The last question ends with finish_button rather than next_button.
        next(activity, R.id.finish_button)

        waitFor(200) {
            // Each poll moves the paused main looper's clock ahead by 300 ms, so work posted with
            // a delay can run before the outro is looked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            sheet(activity, SurveyMessageDisplay.OUTRO_TAG) != null
        }
        assertEquals(listOf("Thank you", "Your answers help us make the app better.", "Done"), texts(sheet(activity, SurveyMessageDisplay.OUTRO_TAG)!!))
        // Once the outro shows, the question sheet must have closed.
        assertTrue(sheet(activity, SurveyFragment.TAG) == null)
        // The whole flow must report exactly two impressions to Firebase.
        assertEquals(2, callbacks.impressions)
        // Pairs each save's questionId with its response JSON in the server's order; an extra save
        // from the double tap above would add a fourth pair.
        val saved = server.server.surveyResponses().map { it.get("questionId").asString to it.getAsJsonObject("response").toString() }
        assertEquals(
            listOf(
                "reading-frequency" to """{"weekly":"A few times a week"}""",
                "sections" to """{"news":"News"}""",
                "improve" to """{"improve-text":"More local news"}""",
            ),
            saved,
        )
        // Every save must carry the uid written to preferences at the start of the test.
        assertTrue(server.server.surveyResponses().all { it.get("userId").asString == "auth0|66a1c2e4b0f1a2b3c4d5e601" })
    }

    @Test
    fun aRowReusedForTheNextMultipleChoiceQuestionShowsNoTickOfTheLastOne() {
        val adapter = SurveyAdapter()
        // The same ordinal is both the option's type field and the view type passed to
        // onCreateViewHolder, so the multiple-choice row is created.
        val type = SurveyType.MULTIPLE_CHOICES.ordinal
        adapter.submitList(mutableListOf(OptionSurvey("news", "News", type, "sections")))
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The parent RecyclerView gets a layout manager before the row is created.
        val row = adapter.onCreateViewHolder(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }, type)
        adapter.onBindViewHolder(row, 0)
        // The row's root view is the checkbox itself.
        val box = row.itemView as CheckBox
        box.performClick()
        assertTrue(box.isChecked)

        // A new list for another question ("formats") makes the row show a different option.
        adapter.submitList(mutableListOf(OptionSurvey("paper", "Print edition", type, "formats")))
        // submitList diffs off the main thread, so the test waits until the new option is current
        // before binding again.
        waitFor(100) { adapter.currentList.single().id == "paper" }
        // The same holder is bound again, as RecyclerView does when it reuses a row.
        adapter.onBindViewHolder(row, 0)
        assertFalse(box.isChecked)
    }

    @Test
    fun aMessageOfAnotherCampaignKindShowsNoSurvey() {
        val activity = launch(NavActivity::class.java)
        runBlocking { activity.viewModel.campaignRepository.refreshCampaigns() }

        val message = InAppMessage(CampaignMetadata("spring-trial-2025", "Spring free trial", false), null)
        assertTrue(FirebaseInAppMessaging.getInstance().deliver(message, Callbacks()))
        // settle lets the delivery's posted work finish before checking that nothing was shown.
        settle()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(SurveyIntroFragment.TAG))
        // The activity keeps no in-app callbacks for a message it did not show.
        assertEquals(null, activity.inAppCallbacks())
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }
}
