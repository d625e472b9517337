/*
 * Checks CaleRepositoryImp.accessAccount against a local NewsServer, where each account is chosen
 * by the ID token stored in preferences. accessFor stores the token and builds the repository over
 * a new HTTP client. It reduces the flow's only result to something comparable: the data on
 * success, the error code on failure, or the Loading object itself.
 */
package app.repository

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.cale.CaleDataSourceImp
import app.preferences.CampaignPreferences
import com.bravevan.networkcore.datasource.RemoteDataSource
import config.AnalyticsConfig
import engine.HttpEngine
import httpconfig.HttpClientSetup
import io.ktor.client.HttpClient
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

/** The account access check against the stand-in account service: only an entitled account has access. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CaleRepositoryImpTest {

    /**
     * Port 0 makes the OS choose a free port, and each test instance gets its own server, which
     * tearDown stops.
     */
    private val server = NewsServer.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(HttpClientSetup.SERVER_PROPERTY)
    }

    private fun accessFor(idToken: String): Any? = runBlocking {
        System.setProperty(HttpClientSetup.SERVER_PROPERTY, server.baseUrl())
        val context = ApplicationProvider.getApplicationContext<Context>()
        val preferences = CampaignPreferences(context, context.getSharedPreferences("com.bravevan.prefs", 0))
        // The token is stored before the repository is built, and each call overwrites the
        // previous one in the same preferences file.
        preferences.preferences.edit().putString("AUTH0_ID_TOKEN", idToken).apply()
        val repository = CaleRepositoryImp(
            CaleDataSourceImp(RemoteDataSource(HttpClient(HttpEngine, HttpClientSetup(6)))), AnalyticsConfig(), preferences
        )
        // single() throws when the flow emits nothing or more than one value. The helper therefore
        // relies on accessAccount emitting exactly one Resource.
        when (val result = repository.accessAccount().single()) {
            is Resource.Success -> result.data
            is Resource.Error -> result.error?.code
            is Resource.Loading -> result
        }
    }

    @Test
    fun digitalAndPrintSubscribersHaveAccessARegisteredReaderHasNone() {
        // A failure shows up as an error code string or a Loading object. Either one breaks these
        // Boolean equalities.
        assertEquals(true, accessFor("stand-in-id-token-digital"))
        assertEquals(true, accessFor("stand-in-id-token-print"))
        assertEquals(false, accessFor("stand-in-id-token-registered"))
    }
}
