package com.bravevan.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.hilt.work.WorkerAssistedFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.stories.StoriesRepositoryHolder
import app.story.details.TopStoriesRepositoryImp
import app.tabs.TabSourceProvider
import com.bravevan.cache.database.AppDatabase
import com.bravevan.domain.model.ui.categories.TabType
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.R
import com.bravevan.networkcore.datasource.RemoteDataSource
import com.bravevan.widget.workers.NewsWidgetWorker
import com.bravevan.widget.workers.NewsWithImageWidgetWorker
import config.AnalyticsConfig
import dispatchers.DispatcherProvider
import engine.HttpEngine
import httpconfig.HttpClientSetup
import io.ktor.client.HttpClient
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import newsserver.NewsServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stories.StoryFilter
import usecase.WidgetStoriesLoader

/** The two home-screen widgets, placed, refreshed by their workers from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsWidgetsTest {

    private val server = NewsServer.start(0)
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val database = Room.databaseBuilder(context, AppDatabase::class.java, "advance").build()

    /** AppComponent idx 32 is TabSourceSelector, which waits for app.bundle.ViewBundleUtils; the widgets don't sort. */
    private val tabSources = object : TabSourceProvider {
        override fun sourceFor(tabType: TabType) = object : StoryFilter {
            override fun filter(items: List<StoryItem>) = items
        }
    }

    /** The widget workers' factories as AppComponent builds them (idx 29, 33 over idx 30). */
    private val widgetDataProvider by lazy {
        StoriesRepositoryHolder(
            TopStoriesRepositoryImp(
                RemoteDataSource(HttpClient(HttpEngine, HttpClientSetup(6))), database.storyDao(), tabSources,
                AnalyticsConfig(), CoroutineScope(DispatcherProvider().dispatcher() + SupervisorJob()),
            )
        )
    }
    private val factories = mapOf<String, WorkerAssistedFactory<ListenableWorker>>(
        NewsWidgetWorker::class.java.name to object : WorkerAssistedFactory<ListenableWorker> {
            override fun create(context: Context, workerParameters: WorkerParameters): ListenableWorker =
                NewsWidgetWorker(context, workerParameters, WidgetStoriesLoader(widgetDataProvider))
        },
        NewsWithImageWidgetWorker::class.java.name to object : WorkerAssistedFactory<ListenableWorker> {
            override fun create(context: Context, workerParameters: WorkerParameters): ListenableWorker =
                NewsWithImageWidgetWorker(context, workerParameters, WidgetStoriesLoader(widgetDataProvider))
        },
    )

    @Before
    fun setUp() {
        System.setProperty(HttpClientSetup.SERVER_PROPERTY, server.baseUrl())
        val workerFactory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                factories[workerClassName]?.create(appContext, workerParameters)
        }
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setWorkerFactory(workerFactory).setExecutor(SynchronousExecutor()).build()
        )
    }

    @After
    fun tearDown() {
        WorkManagerTestInitHelper.closeWorkDatabase()
        database.close()
        server.stop()
        System.clearProperty(HttpClientSetup.SERVER_PROPERTY)
    }

    @Test
    fun thePlacedHeadlinesWidgetListsTheLatestStoriesAndATapOpensTheStory() {
        val widgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(NewsAppWidget::class.java, R.layout.widget_news)
        awaitRefresh(NewsWidgetWorker::class.java)

        val rows = rows(widgetId)
        val latest = latestStories()
        assertEquals(List(5) { latest.getJSONObject(it).getString("headline") }, rows.map { (it as TextView).text.toString() })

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
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val work = workManager.getWorkInfosForUniqueWork(worker.name).get().single()
            if (work.state.isFinished) return assertEquals(WorkInfo.State.SUCCEEDED, work.state)
            Thread.sleep(20)
        }
        fail("the widget refresh did not finish")
    }

    private fun rows(widgetId: Int): List<View> {
        val list = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId)
            .requireViewById<LinearLayout>(R.id.widget_stories)
        return List(list.childCount) { list.getChildAt(it) }
    }

    /** The server's latest stories, newest first, read without the app's code. */
    private fun latestStories() =
        JSONObject(URL(server.baseUrl() + "/top-stories?market=al").readText()).getJSONArray("latest")
}
