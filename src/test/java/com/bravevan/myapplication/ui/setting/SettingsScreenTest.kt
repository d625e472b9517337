/*
 * Checks the settings list the way a reader reaches it. start marks the device online and launches
 * NavActivity, and openFromMenu clicks the Settings menu item. openSignedIn first persists Auth0
 * credentials and runs the subscriber check, then navigates through the nav controller. The rows
 * helpers settle pending work and then read each RecyclerView row with its texts. Tests find a row
 * by one of its texts to click or inspect it. The checks cover the rows for each sign-in state, a
 * switch keeping its value across a reopen, the feedback email intent, the account web page,
 * signing out and the version row.
 */
package com.bravevan.myapplication.ui.setting

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.MainApplication
import app.repository.Auth0RepositoryImp
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.auth0.android.result.Credentials
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.navigation.NavActivity
import java.util.Date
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
import org.robolectric.shadows.ShadowDialog
import testing.StandInServer
import testing.closeActivities
import testing.goOnline
import testing.installApp
import testing.settle
import testing.launch
import testing.rows

/** The settings screen, opened from the launcher's options menu like a reader opens it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsScreenTest {

    @Before
    fun install() = installApp()

    @After
    fun close() = closeActivities()


    private fun start(): NavActivity {
        goOnline(ApplicationProvider.getApplicationContext())
        // settle lets the work queued by the launch finish before the menu is used.
        return launch(NavActivity::class.java).also { settle() }
    }

    /**
     * Null when the controller has no current destination, so comparing it with an id is then
     * false.
     */
    private fun destination(activity: NavActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id

    /** Starts the launcher and picks Settings in its options menu. */
    private fun openFromMenu(): NavActivity = start().also { activity ->
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        // With a condition, settle waits until the nav controller reports the settings
        // destination.
        settle { destination(activity) == R.id.settingsFragment }
    }

    /** The rows the settings list shows, each with its texts. */
    private fun rows(activity: NavActivity) = settle().let { rows(activity.requireViewById<RecyclerView>(R.id.recycler_view)) }

    /**
     * Flattens the texts of all rows, so checks on this list cannot tell which row a text came
     * from.
     */
    private fun texts(activity: NavActivity) = rows(activity).flatMap { it.second }

    /**
     * first throws if no row contains the text, which fails the test.
     */
    private fun row(activity: NavActivity, text: String) = rows(activity).first { text in it.second }.first

    /**
     * Signs in the stand-in server's digital subscriber: what Auth0 stores after a login, then the
     * app's own subscription check against the server.
     */
    private fun signInSubscriber() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        goOnline(app)
        // The cast to Auth0RepositoryImp is needed to reach credentialsMapper and
        // checkSubscriberCommand.
        val session = ((app as MainApplication).generatedComponent() as AppComponent).userDataSource.get() as Auth0RepositoryImp
        // The token expires 3_600_000 ms (one hour) from now, so the persisted session is still
        // valid during the test.
        session.credentialsMapper.persist(
            Credentials("stand-in-id-token-digital", "access-token", "Bearer", "refresh-token", Date(System.currentTimeMillis() + 3_600_000), "openid")
        )
        // runBlocking waits for the suspend check. It has to return true, or the signed-in tests
        // would start from a reader who is not a subscriber.
        assertTrue(runBlocking { session.checkSubscriberCommand() })
    }

    /**
     * The menu opens settings only for a reader who is not logged in, so a logged-in reader's
     * settings are opened through the nav controller.
     */
    private fun openSignedIn(): NavActivity {
        signInSubscriber()
        val activity = start()
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        settle()
        // Confirms that the menu click left a logged-in reader on the home feed, which is why the
        // next line navigates directly.
        assertEquals(R.id.homeComposeFeedsFragment, destination(activity))
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.settingsFragment)
        settle { destination(activity) == R.id.settingsFragment }
        return activity
    }

    @Test
    fun aLoggedOutReaderSeesTheSignInRows() {
        val activity = openFromMenu()
        val shown = texts(activity)
        assertEquals("Settings", activity.binding.titleView.text.toString())
        assertTrue(shown.toString(), shown.containsAll(listOf("Sign in", "Notifications", "Dark mode", "Personalised ads", "Send feedback")))
        assertFalse(shown.toString(), "My account" in shown || "Sign out" in shown || "You are a subscriber" in shown)
    }

    @Test
    fun aLoggedInSubscriberSeesTheAccountRows() {
        val shown = texts(openSignedIn())
        assertTrue(shown.toString(), shown.containsAll(listOf("My account", "You are a subscriber", "Sign out", "Send feedback")))
        assertFalse(shown.toString(), "Sign in" in shown)
    }

    @Test
    fun aSwitchRowKeepsItsValue() {
        val activity = openFromMenu()
        // The switch is the row's first child. It starts unchecked, and the click turns it on.
        val switch = (row(activity, "Personalised ads") as ViewGroup).getChildAt(0) as Switch
        assertFalse(switch.isChecked)
        switch.performClick()
        // Back leaves settings and the menu opens a new settings screen, so the checked state read
        // below has to come from what was stored, not from the old view.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        settle { destination(activity) == R.id.settingsFragment }
        assertTrue(((row(activity, "Personalised ads") as ViewGroup).getChildAt(0) as Switch).isChecked)
    }

    @Test
    fun theFeedbackRowWritesAnEmail() {
        val activity = openFromMenu()
        row(activity, "Send feedback").performClick()
        // The row must start a SENDTO intent with a bare mailto: URI, carrying the address in
        // EXTRA_EMAIL.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("mailto:", intent.dataString)
        assertEquals(listOf("feedback@advance.example"), intent.getStringArrayExtra(Intent.EXTRA_EMAIL)?.toList())
    }

    @Test
    fun theAccountRowOpensTheAccountPage() {
        val activity = openSignedIn()
        row(activity, "My account").performClick()
        settle()
        val entry = Navigation.findNavController(activity, R.id.nav_host_fragment).currentBackStackEntry
        // The account row opens the web page destination with the account address as its
        // webviewUrl argument.
        assertEquals(R.id.fragmentWebPage, entry?.destination?.id)
        assertEquals("https://portal.example/myaccount/", entry?.arguments?.getString("webviewUrl"))
        // Back returns to the settings, which do not open the page again.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(R.id.settingsFragment, destination(activity))
    }

    @Test
    fun signingOutAsksFirstThenShowsTheSignedOutRows() {
        val activity = openSignedIn()
        row(activity, "Sign out").performClick()
        // The row only opens a confirmation dialog. The positive button performs the sign-out,
        // after which accessState must report logged out and the re-read rows must show Sign in.
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        val graph = (activity.application as MainApplication).generatedComponent() as AppComponent
        assertFalse(graph.accessState.get().isLoggedIn())
        val shown = texts(activity)
        assertTrue(shown.toString(), "Sign in" in shown)
        assertFalse(shown.toString(), "My account" in shown || "Sign out" in shown)
    }

    @Test
    fun theVersionRowShowsTheAppsVersion() {
        assertTrue("Version 4.4.13" in texts(openFromMenu()))
    }

    companion object {
        /**
         * Class rule: the server starts once for all tests in this class.
         */
        @ClassRule
        @JvmField
        val server = StandInServer()
    }
}
