/*
 * Exercises ReadLaterRepositoryImp against a NewsServer. Toggling a story adds or removes it on
 * the server and mirrors the outcome in the isSaved column of the stories table, and
 * ReadItLaterSyncWorker brings the local flags in line with the server's list. setUp builds a
 * fresh server, database, client and repository for each test and writes a signed-in user into the
 * shared preferences that the repository is given. tearDown closes all of them and clears the
 * server property, so no test sees another's state.
 */
package app.repository

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import app.preferences.CampaignPreferences
import app.readlater.ReadLaterStore
import com.bravevan.cache.database.entities.topstories.StoryItemEntity
import com.bravevan.data.restructure.worker.ReadItLaterSyncWorker
import app.remote.RemoteReadLaterDataSourceImp
import com.bravevan.cache.database.AppDatabase
import com.bravevan.networkcore.datasource.RemoteDataSource
import config.AnalyticsConfig
import domain.contract.ReadItLaterState
import engine.HttpEngine
import httpconfig.HttpClientSetup
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import newsserver.NewsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resource.Resource

/**
 * The read-later job against the stand-in server: the repository, the stories DAO of the "advance"
 * database and the one HTTP client, built as AppComponent builds them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReadLaterRepositoryImpTest {

    /**
     * lateinit because each of these is rebuilt in setUp for every test and released in tearDown.
     */
    private lateinit var server: NewsServer
    private lateinit var database: AppDatabase
    private lateinit var client: HttpClient
    private lateinit var repository: ReadLaterRepositoryImp

    @Before
    fun setUp() {
        server = NewsServer.start(0)
        // This has to come before HttpClientSetup is constructed below, or the client would not be
        // aimed at this server.
        System.setProperty(HttpClientSetup.SERVER_PROPERTY, server.baseUrl())
        val context = ApplicationProvider.getApplicationContext<Context>()
        database = Room.databaseBuilder(context, AppDatabase::class.java, "advance")
            .fallbackToDestructiveMigration()
            .build()
        client = HttpClient(HttpEngine, HttpClientSetup(6))
        val preferences = CampaignPreferences(context, context.getSharedPreferences("com.bravevan.prefs", 0))
        // apply() updates the in-memory preferences at once, so the repository built next already
        // sees the user id and token.
        preferences.preferences.edit()
            .putString("USER_UID_CODE_KEY", "auth0|66a1c2e4b0f1a2b3c4d5e601")
            .putString("AUTH0_ID_TOKEN", "stand-in-id-token-digital")
            .apply()
        repository = ReadLaterRepositoryImp(
            preferences,
            database.storyDao(),
            RemoteReadLaterDataSourceImp(RemoteDataSource(client)),
            AnalyticsConfig(),
            CoroutineScope(Dispatchers.Default + SupervisorJob()),
        )
    }

    @After
    fun tearDown() {
        // The client is closed before the server stops, so no request is left open against a
        // stopped server.
        client.close()
        database.close()
        server.stop()
        System.clearProperty(HttpClientSetup.SERVER_PROPERTY)
    }

    @Test
    fun addedStoryAndTheServedListAreCachedAsSavedAndComeBackThroughTheRepository() = runBlocking {
        // toList collects the whole flow, so the single() below also proves that the toggle emits
        // exactly one result.
        val results = repository.toggleArticle(STORY).toList()

        assertTrue(results.single() is Resource.Success)
        // The non-null assertion proves that the toggle wrote a row for the story, not only a
        // server call.
        val stored = database.storyDao().getStory(STORY)!!
        assertEquals(true, stored.isSaved)
        // first() reads one snapshot of the observed list rather than waiting for further changes.
        val articles = repository.observeArticles().first()
        // The user's two earlier saves come with the added one.
        assertEquals(setOf(STORY, "ALB7M2XQ9KWD4TZC6RNJ8FVH3E", "ALC8N3QW6ZKX2TBM9RDJ4HVF7S"), articles.map { it.id }.toSet())
        val story = articles.first { it.id == STORY }
        // Nested objects survive the JSON columns of the stories table.
        assertEquals("Jane Doe", story.credits?.by?.single()?.name)
        assertEquals("/news/local", story.taxonomy?.primarySection?.id)
        assertTrue(story.taxonomy?.tags.orEmpty().any { it.text == "@audiosummary" })
        assertEquals("City council approves riverfront park plan", story.headlines?.text)
    }

    @Test
    fun togglingASavedStoryRemovesItOnTheServerAndClearsTheFlag() = runBlocking {
        // The first toggle saves the story, so the second toggle takes the removing branch.
        repository.toggleArticle(STORY).toList()

        val results = repository.toggleArticle(STORY).toList()

        // The removing branch answers with a Checked state whose removed flag is set. A Success
        // carrying any other data makes this cast fail.
        val checked = (results.single() as Resource.Success).data as ReadItLaterState.Checked
        assertTrue(checked.isCompleted && checked.removed)
        // The row stays in the table with its flag cleared rather than being deleted.
        assertEquals(false, database.storyDao().getStory(STORY)!!.isSaved)
        // The other saved story keeps its flag, which shows that removal touches only the toggled
        // row.
        assertEquals(true, database.storyDao().getStory("ALB7M2XQ9KWD4TZC6RNJ8FVH3E")!!.isSaved)
    }

    @Test
    fun aTokenOfAnotherUserComesBackAsTheErrorResult() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Only the token is overwritten, so the user id from setUp stays and the two no longer
        // belong to the same user. The server answers that pair with 403.
        context.getSharedPreferences("com.bravevan.prefs", 0).edit()
            .putString("AUTH0_ID_TOKEN", "stand-in-id-token-print").apply()

        val result = repository.toggleArticle(STORY).toList().single()

        assertEquals("403", (result as Resource.Error).error?.code)
        // The result is null, not an unsaved row, because a failed toggle writes nothing to the
        // stories table.
        assertEquals(null, database.storyDao().getStory(STORY))
    }

    @Test
    fun thePeriodicSyncWorkerMakesTheLocalSavedFlagsMatchTheServersList() = runBlocking {
        // Seeds a locally saved row for a story that the freshly started server does not list as
        // saved.
        database.storyDao().saveStory(StoryItemEntity(id = STORY, isSaved = true))
        val worker = TestListenableWorkerBuilder<ReadItLaterSyncWorker>(ApplicationProvider.getApplicationContext())
            .setWorkerFactory(object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                    ReadItLaterSyncWorker(appContext, workerParameters, ReadLaterStore(repository))
            })
            .build()

        // doWork is called directly, and Result.success() equality means the sync finished without
        // reporting a failure.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())

        // The local-only save is cleared and both server saves are set, so after the sync the
        // table agrees with the server in both directions.
        assertEquals(false, database.storyDao().getStory(STORY)!!.isSaved)
        assertEquals(true, database.storyDao().getStory("ALB7M2XQ9KWD4TZC6RNJ8FVH3E")!!.isSaved)
        assertEquals(true, database.storyDao().getStory("ALC8N3QW6ZKX2TBM9RDJ4HVF7S")!!.isSaved)
    }

    private companion object {
        const val STORY = "ALN3Q7ZK2MVD5RXB8TCWEJ4HPY"
    }
}
