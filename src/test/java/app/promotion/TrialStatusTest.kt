/*
 * Checks the free trial as derived from the stored activation date. statusOfTrialActivated writes
 * a date some days back and builds a fresh PromotionManager on an Unconfined scope. It starts
 * listening before checkFreeTrial and cancels right after, so it returns the first event raised
 * during that call, or null. The first test flips enableFreeTrial through Firebase Remote Config
 * defaults and probes ages 0, 6, 7 and 30 days. The second checks that TrialCounterViewmodel
 * counts the days left without changing the stored date.
 */
package app.promotion

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.room.Room
import app.campaign.remote.RemoteCampaignDataSourceImp
import app.network.NetworkMonitor
import app.preferences.CampaignPreferences
import app.startup.FirstActivationTask
import app.ui.handlers.TrialCounterViewmodel
import com.bravevan.cache.database.AppDatabase
import config.AnalyticsConfig
import engine.HttpEngine
import httpconfig.HttpClientSetup
import io.ktor.client.HttpClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.AdvanceRemoteConfig
import dates.DateFormats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrialStatusTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = CampaignPreferences(context, context.getSharedPreferences("com.bravevan.prefs", 0))
    private val remoteConfig = AdvanceRemoteConfig()

    /** The status PromotionManager reports for a trial activated [daysAgo] days ago, or null for none. */
    private fun statusOfTrialActivated(daysAgo: Int): CampaignResult? {
        // The date is written before the manager is built, so every read by the manager sees this
        // value.
        prefs.setCampaignDateOfActive(DateFormats.dayFormatter.print(DateTime().minusDays(daysAgo)))
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val manager = PromotionManager(remoteConfig, FirstActivationTask(context, prefs), prefs, context, scope, remoteConfig)
        var status: CampaignResult? = null
        // The Unconfined launch subscribes immediately, so an event raised inside checkFreeTrial
        // is caught, and first() then ends the listener.
        val listening = scope.launch { status = manager.campaignEvents.first() }
        manager.checkFreeTrial(isUserSignedIn = false)
        // If checkFreeTrial raised no event, cancelling leaves status null, which is how the
        // helper reports no trial.
        listening.cancel()
        return status
    }

    @Test
    fun aTrialIsActiveBeforeItsEndDateAndExpiredFromIt() {
        // While the remote switch is off there is no trial at all.
        assertNull(statusOfTrialActivated(0))

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("enableFreeTrial" to true))
        assertEquals(CampaignResult.Active, statusOfTrialActivated(0))
        assertEquals(CampaignResult.Active, statusOfTrialActivated(6))
        // Six days back is still active while seven days back is expired, which puts the end of
        // the trial at seven days after activation.
        assertEquals(CampaignResult.Expired, statusOfTrialActivated(7))
        assertEquals(CampaignResult.Expired, statusOfTrialActivated(30))
    }

    @Test
    fun showingTheTrialCounterKeepsTheActivationDate() {
        val activated = DateFormats.dayFormatter.print(DateTime().minusDays(3))
        prefs.setCampaignDateOfActive(activated)
        val campaigns = CampaignRepository(
            Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build().categoryDao(),
            RemoteCampaignDataSourceImp(HttpClient(HttpEngine, HttpClientSetup(6))),
            AnalyticsConfig(), NetworkMonitor(context), prefs, CoroutineScope(Dispatchers.Unconfined),
        )

        val counter = TrialCounterViewmodel(prefs, remoteConfig, campaigns)

        assertEquals(activated, prefs.getCampaignDateOfActive())
        // Activated 3 days ago with 4 days left is consistent with the seven-day length found
        // above: 7 − 3 = 4.
        assertEquals(4, counter.daysLeft.value)
    }
}
