/*
 * Places each home-screen widget through Robolectric's AppWidgetManager shadow and checks what its
 * worker renders from a NewsServer. setUp points the HTTP client at that server through a system
 * property, installs the app and initialises a test WorkManager from the app's own configuration
 * with a synchronous executor. Placing a widget therefore runs the worker built by the app's
 * factory. awaitRefresh polls that unique work until it finishes, rows reads the widget's story
 * list, and latestStories fetches the expected stories straight from the server. tearDown closes
 * the work database, stops the server and clears the property.
 */
package com.bravevan.widget

import android.appwidget.AppWidgetManager
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.bravevan.myapplication.AdvanceNewsApplication
import com.bravevan.myapplication.R
import com.bravevan.widget.workers.NewsWidgetWorker
import com.bravevan.widget.workers.NewsWithImageWidgetWorker
import httpconfig.HttpClientSetup
import java.net.URL
import newsserver.NewsServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import testing.goOnline
import testing.installApp
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The two home-screen widgets, placed, refreshed by their workers (built by the app's own factory) from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NewsWidgetsTest {

    /**
     * Port 0 lets the system choose a free port, and baseUrl reports the address actually bound.
     * JUnit creates a new instance per test, so each test starts its own server, which tearDown
     * stops.
     */
    private val server = NewsServer.start(0)
    private lateinit var context: AdvanceNewsApplication

    @Before
    fun setUp() {
        // Set before installApp and before any worker runs, so their requests go to this server.
        System.setProperty(HttpClientSetup.SERVER_PROPERTY, server.baseUrl())
        installApp()
        context = ApplicationProvider.getApplicationContext()
        goOnline(context)
        // WorkManager with the app's own configuration (its worker factory), run synchronously.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder(context.workManagerConfiguration).setExecutor(SynchronousExecutor()).build()
        )
    }

    @After
    fun tearDown() {
        WorkManagerTestInitHelper.closeWorkDatabase()
        server.stop()
        System.clearProperty(HttpClientSetup.SERVER_PROPERTY)
    }

    @Test
    fun thePlacedHeadlinesWidgetListsTheLatestStoriesAndATapOpensTheStory() {
        // Places a headlines widget with the widget_news layout. The placement starts the refresh
        // that awaitRefresh waits for.
        val widgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(NewsAppWidget::class.java, R.layout.widget_news)
        awaitRefresh(NewsWidgetWorker::class.java)

        val rows = rows(widgetId)
        val latest = latestStories()
        // Expects exactly the first five latest headlines, in order, with one TextView row each.
        assertEquals(List(5) { latest.getJSONObject(it).getString("headline") }, rows.map { (it as TextView).text.toString() })

        // The second row is clicked, so the extras must carry the id of the second story.
        rows[1].performClick()
        val click = shadowOf(context).nextStartedActivity
        assertEquals("com.bravevan.myapplication.ui.navigation.NavActivity", click.component?.className)
        assertEquals("WIDGET_LATEST_NEWS_ITEM_CLICK_ACTION", click.action)
        assertEquals("headlines_text", click.getStringExtra("WIDGET_LATEST_NEWS_ITEM_CLICK_TYPE"))
        assertEquals(latest.getJSONObject(1).getString("id"), click.getStringExtra("WIDGET_LATEST_NEWS_ITEM_CLICK_ID"))
    }

    @Test
    fun thePlacedWidgetWithImagesShowsEachStoryWithItsPicture() {
        val widgetId = shadowOf(AppWidgetManager.getInstance(context))
            .createWidget(SmallWithImageNewsAppWidget::class.java, R.layout.widget_news)
        awaitRefresh(NewsWithImageWidgetWorker::class.java)

        val rows = rows(widgetId)
        val latest = latestStories()
        // This widget shows three stories. Each row needs its headline, a visible image and a
        // decoded BitmapDrawable.
        assertEquals(3, rows.size)
        rows.forEachIndexed { index, row ->
            assertEquals(latest.getJSONObject(index).getString("headline"),
                row.requireViewById<TextView>(R.id.widget_story_headline).text.toString())
            val image = row.requireViewById<ImageView>(R.id.widget_story_image)
            assertEquals(View.VISIBLE, image.visibility)
            assertTrue(image.drawable is BitmapDrawable)
        }
    }

    /** Waits for the refresh the widget's placement started, letting the main thread run meanwhile. */
    private fun awaitRefresh(worker: Class<*>) {
        val workManager = WorkManager.getInstance(context)
        // Up to 500 rounds with a 20 ms sleep each, so roughly 10 seconds plus the idle time. Each
        // round idles the main looper so the worker's main-thread steps can run. single() requires
        // exactly one work entry under the worker's class name.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val work = workManager.getWorkInfosForUniqueWork(worker.name).get().single()
            // A finished state can also be FAILED or CANCELLED. The returned assertEquals ends the
            // wait and fails the test unless the work SUCCEEDED.
            if (work.state.isFinished) return assertEquals(WorkInfo.State.SUCCEEDED, work.state)
            Thread.sleep(20)
        }
        fail("the widget refresh did not finish")
    }

    private fun rows(widgetId: Int): List<View> {
        // getViewFor gives the widget's current rendered view. The story rows are the children of
        // widget_stories.
        val list = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId)
            .requireViewById<LinearLayout>(R.id.widget_stories)
        return List(list.childCount) { list.getChildAt(it) }
    }

    /** The server's latest stories, newest first, read without the app's code. */
    private fun latestStories() =
        JSONObject(URL(server.baseUrl() + "/top-stories?market=al").readText()).getJSONArray("latest")
}
