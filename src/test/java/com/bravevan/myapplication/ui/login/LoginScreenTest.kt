/*
 * Opens the login prompt through NavRouter.navigateToLogin on a launched NavActivity and checks
 * the nav destination, that the LoginScreenFragment dialog is showing with the headline string,
 * and that its button removes it. The main looper is idled after each action, so navigation and
 * fragment transactions have run before the checks.
 */
package com.bravevan.myapplication.ui.login

import android.os.Looper
import android.widget.TextView
import app.home.NavRouter
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.navigation.NavActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.junit.ClassRule
import testing.StandInServer
import testing.closeActivities
import testing.installApp
import testing.launch

/**
 * The login prompt, opened the way the article screen's "show_login" result opens it (the router's
 * navigateToLogin): the sheet is shown with its headline, through the app's own graph.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginScreenTest {

    @Before
    fun install() = installApp()

    @After
    fun close() = closeActivities()

    @Test
    fun theRouterOpensTheLoginPrompt() {
        val activity = launch(NavActivity::class.java)
        NavRouter(activity).navigateToLogin()
        // Idling the main looper runs the pending navigation, so the dialog fragment exists before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        assertEquals(R.id.loginSubmissionDialog, NavRouter(activity).currentDestinationId())
        // single() fails unless exactly one LoginScreenFragment is among the nav host's children.
        val prompt = host.childFragmentManager.fragments.filterIsInstance<LoginScreenFragment>().single()
        assertEquals(true, prompt.dialog!!.isShowing)
        val title = prompt.requireView().requireViewById<TextView>(R.id.title)
        assertEquals(activity.getString(R.string.prompt_login_headline), title.text.toString())

        // Its close button closes it.
        prompt.requireView().requireViewById<android.widget.Button>(R.id.buttonLogin).performClick()
        // The dismissal only completes once the looper is idled, and only then can isAdded turn
        // false.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, prompt.isAdded)
    }

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }
}
