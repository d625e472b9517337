/*
 * Runs RemoteFeedsDataSourceImp over the shared HTTP client setup against a local NewsServer,
 * pointed at it through a JVM system property. The first test checks one feed's stories and their
 * newest-first order. The second checks that an HTTP 404 and a refused connection each come back
 * as Resource.Error, with a code and a type.
 */
package app.feeds2

import com.bravevan.networkcore.datasource.RemoteDataSource
import engine.HttpEngine
import httpconfig.HttpClientSetup
import io.ktor.client.HttpClient
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import newsserver.NewsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import resource.Resource

/** The feed fetch through the one HTTP client, with the maker's hosts sent to the stand-in server. */
class RemoteFeedsDataSourceImpTest {

    /**
     * Port 0 lets the OS pick a free port, and baseUrl() reports the port it chose.
     */
    private val server = NewsServer.start(0)

    @After
    fun tearDown() {
        server.stop()
        // System properties are JVM-wide, so this one is cleared after each test to keep later
        // tests off this server.
        System.clearProperty(HttpClientSetup.SERVER_PROPERTY)
    }

    private fun feeds(base: String = server.baseUrl()): RemoteFeedsDataSourceImp {
        System.setProperty(HttpClientSetup.SERVER_PROPERTY, base)
        return RemoteFeedsDataSourceImp(RemoteDataSource(HttpClient(HttpEngine, HttpClientSetup(6))))
    }

    @Test
    fun aFeedComesBackAsItsStoriesNewestFirst() = runBlocking {
        val result = feeds().getFeeds("sports", LinkedHashMap())

        val stories = (result as Resource.Success).data
        assertEquals(3, stories.size)
        assertTrue(stories.all { it.categoryId == "sports" })
        assertEquals(stories.sortedByDescending { it.publishDate }, stories)
    }

    @Test
    fun httpAndNetworkFailuresComeBackAsTheErrorResult() = runBlocking {
        val notFound = feeds().getFeeds("no-such-feed", LinkedHashMap())
        assertEquals("404", (notFound as Resource.Error).error?.code)
        assertEquals("FeedNotFound", notFound.error?.type)

        // This binds a free port and closes it at once, so nothing is listening there when the
        // request is made, giving a network failure.
        val closedPort = ServerSocket(0).use { it.localPort }
        val unreachable = feeds("http://127.0.0.1:$closedPort").getFeeds("sports", LinkedHashMap())
        assertEquals("NetworkException", (unreachable as Resource.Error).error?.type)
    }
}
