package com.bravevan.myapplication.ui.login

import android.os.Looper
import android.widget.TextView
import app.home.NavRouter
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.navigation.NavActivity
import httpconfig.HttpClientSetup
import newsserver.NewsServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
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
    fun install() {
        // As in NewsScreensTest: Firebase Sessions fails on a background thread under Robolectric.
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> System.err.println("uncaught in ${thread.name}: $error") }
        installApp()
    }

    @After
    fun close() = closeActivities()

    @Test
    fun theRouterOpensTheLoginPrompt() {
        val activity = launch(NavActivity::class.java)
        NavRouter(activity).navigateToLogin()
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        assertEquals(R.id.loginSubmissionDialog, NavRouter(activity).currentDestinationId())
        val prompt = host.childFragmentManager.fragments.filterIsInstance<LoginScreenFragment>().single()
        assertEquals(true, prompt.dialog!!.isShowing)
        val title = prompt.requireView().requireViewById<TextView>(R.id.title)
        assertEquals(activity.getString(R.string.prompt_login_headline), title.text.toString())
    }

    companion object {
        private lateinit var server: NewsServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = NewsServer.start(0)
            System.setProperty(HttpClientSetup.SERVER_PROPERTY, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(HttpClientSetup.SERVER_PROPERTY)
        }
    }
}
