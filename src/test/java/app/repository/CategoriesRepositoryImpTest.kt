/*
 * Checks that CategoriesRepositoryImp, wired to a Room database and to a Ktor client aimed at a
 * NewsServer, returns the category tree on the first call and returns the same tree again after
 * the server is gone. The server address reaches the client through a system property. That
 * property is set before the client is built and cleared in tearDown, so a later test does not
 * inherit it.
 */
package app.repository

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.category.Category2
import app.remote.RemoteCategoriesDataSourceImp
import com.bravevan.cache.database.AppDatabase
import com.bravevan.networkcore.datasource.RemoteDataSource
import config.AnalyticsConfig
import engine.HttpEngine
import httpconfig.HttpClientSetup
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import newsserver.NewsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resource.Resource

/** The navigation categories: fetched once from the stand-in server into the categories table, then served from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoriesRepositoryImpTest {

    /**
     * Port 0 lets the server take any free port, and baseUrl() then reports the port it took.
     */
    private val server = NewsServer.start(0)
    /**
     * fallbackToDestructiveMigration lets Room drop and rebuild the database rather than fail if a
     * database of an older schema is still on disk under the same name.
     */
    private val database = Room.databaseBuilder(
        ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java, "advance"
    ).fallbackToDestructiveMigration().build()

    @After
    fun tearDown() {
        // Closing the database and stopping the server here also covers a test that failed before
        // its own stop call.
        database.close()
        server.stop()
        System.clearProperty(HttpClientSetup.SERVER_PROPERTY)
    }

    @Test
    fun categoriesAreFetchedWithoutBettingCachedAndThenServedFromTheCache() = runBlocking {
        // This must run before HttpClientSetup is constructed a few lines below, or the client
        // would not be pointed at this server.
        System.setProperty(HttpClientSetup.SERVER_PROPERTY, server.baseUrl())
        val repository = CategoriesRepositoryImp(
            database.topStoriesDao(),
            RemoteCategoriesDataSourceImp(RemoteDataSource(HttpClient(HttpEngine, HttpClientSetup(6)))),
            AnalyticsConfig(),
            CoroutineScope(Dispatchers.Default + SupervisorJob()),
        )

        // The cast fails at once if the first emission is an error rather than a success, so a
        // failed fetch shows up here and not at the id check.
        @Suppress("UNCHECKED_CAST")
        val fetched = (repository.getCategories().single() as Resource.Success).data as List<Category2>
        assertEquals(listOf("top", "news", "sports", "life-and-culture"), fetched.map { it.id })
        assertEquals(listOf("local"), fetched.first { it.id == "news" }.subCategories.map { it.id })

        // With the server stopped, the second single() can only succeed from the rows the first
        // call stored. assertEquals compares the whole list, subcategories included.
        server.stop()
        assertEquals(fetched, (repository.getCategories().single() as Resource.Success).data)
    }
}
