/*
 * Checks the application object that Robolectric creates from the manifest after installApp: what
 * its graph injects and sets up at start, and that its WorkManager worker factory builds the
 * widget worker. One NewsServer serves the whole class. Its address is published through the
 * system property before any test runs and cleared after the last one.
 */
package com.bravevan.myapplication

import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.TestListenableWorkerBuilder
import com.bravevan.widget.workers.NewsWidgetWorker
import httpconfig.HttpClientSetup
import newsserver.NewsServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.annotation.experimental.LazyApplication
import testing.installApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The program's start: the Application from the manifest, created and injected by the app's own graph. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AdvanceNewsApplicationTest {

    @Before
    fun install() = installApp()

    @Test
    fun startInjectsTheServicesAndResetsTheInstallMarker() {
        // With LazyApplication on, this call is what creates the application, after installApp has
        // run in @Before.
        val app = ApplicationProvider.getApplicationContext<AdvanceNewsApplication>()

        // No sign-in keys are stored, so the user service reports that nobody is signed in.
        assertFalse(app.userService.isLoggedIn())
        assertEquals(4, app.analytics.providers.size)
        assertEquals(1032210305, app.prefs.getForceInstallAtEveryUpdate())
        // -1 is the fallback for a missing key, so 0L shows that start wrote the value.
        assertEquals(0L, app.prefs.sharedPreferences.getLong("CONFIGURATION_LAST_MODIFIED", -1L))
        // The widget's component must be explicitly enabled after start, not left in its default
        // state.
        assertTrue(app.packageManager.getComponentEnabledSetting(
            android.content.ComponentName(app, com.bravevan.widget.NewsAppWidget::class.java)) ==
            android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED)

    }

    @Test
    fun theAppsWorkerFactoryBuildsTheWidgetWorker() {
        val app = ApplicationProvider.getApplicationContext<AdvanceNewsApplication>()
        // The worker is built through the factory from the app's WorkManager configuration, not
        // through a default one.
        val worker = TestListenableWorkerBuilder<NewsWidgetWorker>(app)
            .setWorkerFactory(app.workManagerConfiguration.workerFactory)
            .build()
        assertTrue(worker is NewsWidgetWorker)
    }

    companion object {
        private lateinit var server: NewsServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the server take a free port, and the property must be set before the
            // lazily created application builds its client.
            server = NewsServer.start(0)
            System.setProperty(HttpClientSetup.SERVER_PROPERTY, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Clearing the property keeps later test classes from reaching a stopped server.
            server.stop()
            System.clearProperty(HttpClientSetup.SERVER_PROPERTY)
        }
    }
}
