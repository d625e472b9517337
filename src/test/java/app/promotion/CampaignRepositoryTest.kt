/*
 * Checks that CampaignRepository fetches the campaigns from a local NewsServer into an in-memory
 * Room database and serves them by id. Setup starts the server and sets the advance.server
 * property to its URL. It also gives Robolectric's active network internet capability, since the
 * repository is handed a NetworkMonitor. Teardown clears the property, stops the server and closes
 * the database. The test refreshes once, then reads the campaign list and the flows for one known
 * id and one unknown id.
 */
package app.promotion

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.campaign.remote.RemoteCampaignDataSourceImp
import app.network.NetworkMonitor
import app.preferences.CampaignPreferences
import com.bravevan.cache.database.AppDatabase
import config.AnalyticsConfig
import engine.HttpEngine
import httpconfig.HttpClientSetup
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import newsserver.NewsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CampaignRepositoryTest {
    private lateinit var server: NewsServer
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    @Before
    fun startServer() {
        server = NewsServer.start(0)
        System.setProperty("advance.server", server.baseUrl())
        // The device is online: its network has internet access.
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Robolectric's shadow holds the capabilities of the active network. Adding internet
        // access there lets a NetworkMonitor check of that network find the device online.
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) },
        )
    }

    @After
    fun stopServer() {
        System.clearProperty("advance.server")
        server.stop()
        database.close()
    }

    @Test
    fun campaignsFromTheServerAreStoredAndFoundById() = runBlocking {
        val repository = CampaignRepository(
            database.categoryDao(),
            RemoteCampaignDataSourceImp(HttpClient(HttpEngine, HttpClientSetup(6))),
            AnalyticsConfig(),
            NetworkMonitor(context),
            CampaignPreferences(context, context.getSharedPreferences("com.bravevan.prefs", 0)),
            CoroutineScope(Dispatchers.IO),
        )
        repository.refreshCampaigns()

        // The test expects exactly these two ids, in this order.
        assertEquals(listOf("spring-trial-2025", "reader-survey-2025"), repository.campaigns?.map { it.id })
        val trial = repository.campaignFlow("spring-trial-2025").first()
        assertEquals("Spring free trial", trial.name)
        assertEquals("Dialog4", trial.type)
        assertEquals("al", trial.affiliate)
        // toList() returns only once the flow completes, so an unknown id must give a flow that
        // ends without emitting rather than one that keeps waiting.
        assertTrue(repository.campaignFlow("no-such-campaign").toList().isEmpty())
    }
}
