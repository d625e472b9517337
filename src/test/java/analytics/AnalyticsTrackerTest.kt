/*
 * Runs the four analytics providers under Robolectric, combined as the tracker combines them, and
 * checks what each one records. The tracker fans each call out to its adapters in list order.
 * Tests read the result from each provider's own record: Firebase's logged-event list, Parse.ly's
 * shared tracker, the BlueConic client's created events and Lotame's sent batches. A Proxy wrapper
 * records which adapters a call reaches. The BlueConic client is created in init, and each test
 * builds its Firebase tracker with consent given or withheld.
 */
package analytics

import access.AccessState
import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics.tracking.AnalyticsTracker
import app.preferences.CampaignPreferences
import blueconic.BlueConicManager
import com.bravevan.domain.model.analytics.PageType
import com.parsely.parselyandroid.ParselyTracker
import config.AdvanceRemoteConfig
import config.AnalyticsConfig
import consent.ConsentProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import parsely.ParselyAnalyticsProviderImp
import system.NotificationPermissionImp
import tracking.AnalyticsAdapter
import usecase.InitializeBlueConicKeyUseCase
import java.lang.reflect.Proxy
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTrackerTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private val prefs = CampaignPreferences(app, app.getSharedPreferences("com.bravevan.prefs", 0))

    /** A signed-out reader without a subscription: the state the providers report. */
    private val signedOut = object : AccessState {
        override fun initialize(application: Application) {}
        override fun isLoggedIn() = false
        override fun setLoggedIn(active: Boolean) {}
        override fun hasActiveSubscription() = false
        override fun isRevenueCatSubscribed() = false
        override fun restorePurchases() {}
        override fun onSessionStart() {}
    }

    private val blueConic = BlueConicAnalytics(app, prefs)
    /**
     * Dispatchers.Unconfined runs launched work on the calling thread until its first suspension,
     * so batches sent from Lotame's jobs are there when the call returns. The SupervisorJob keeps
     * one failing child from cancelling the scope.
     */
    private val lotame = LotameAdapter(app, AnalyticsConfig(), prefs, CoroutineScope(Dispatchers.Unconfined + SupervisorJob()), Json)
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).get()
    private val parsely = DelegatingAnalyticsAdapter(ParselyAnalyticsProviderImp(app, AdvanceRemoteConfig(), AnalyticsConfig()))

    /**
     * ConsentProvider is a lambda returning the fixed consent, so each test chooses whether screen
     * views may be sent.
     */
    private fun firebase(consent: Boolean) = FirebaseAnalyticsTracker(
        app, ConsentProvider { consent }, AnalyticsConfig(), prefs, signedOut, NotificationPermissionImp(app),
    )

    /** AppComponent's list (providers 19-26): BlueConic, Firebase, Parse.ly, Lotame. */
    private fun tracker(vararg adapters: AnalyticsAdapter) = AnalyticsTracker(arrayListOf(*adapters))

    init {
        // The Application creates the BlueConic client before it starts the providers.
        InitializeBlueConicKeyUseCase()(app)
    }

    @Test
    fun startingEveryProviderReachesEachAdapter() {
        val firebase = firebase(consent = true)
        val tracker = tracker(blueConic, firebase, parsely, lotame)

        // Each provider's initialize is called directly, outside the tracker's own dispatch.
        for (provider in tracker.providers) {
            provider.initialize()
        }

        // Initializing logs exactly one entry, the notifications event.
        assertTrue(firebase.getLoggedEvents().single().startsWith("Logging event: notifications"))
        assertEquals("site.example", ParselyTracker.sharedInstance().siteId)
        assertNotNull(lotame.crowdControl)
    }

    @Test
    fun aScreenViewReachesEachListener() {
        val firebase = firebase(consent = true).apply { initialize() }
        val reached = mutableListOf<String>()
        // Each adapter is wrapped so that every call records its class name before forwarding.
        val tracker = tracker(*listOf(blueConic, firebase, parsely, lotame).map { recording(it, reached) }.toTypedArray())

        tracker.trackSection("Sports", activity, "/sports", PageType.APP_INDEX)

        // One name per adapter, in list order, shows that trackSection made exactly one call on
        // each adapter, in sequence.
        assertEquals(listOf("BlueConicAnalytics", "FirebaseAnalyticsTracker", "DelegatingAnalyticsAdapter", "LotameAdapter"), reached)
        assertTrue(firebase.getLoggedEvents().last().startsWith("Logging event: screen_view"))
        assertEquals("appindex", BlueConicManager.instance.client().createdEvents.last().properties["screenName"])
    }

    @Test
    fun firebaseKeepsTheEventsItLoggedForTheDebugScreen() {
        val tracker = tracker(blueConic, firebase(consent = true).apply { initialize() }, parsely, lotame)

        tracker.trackWidget("headlines_image")

        // As AnalyticsListContent reads it.
        val loggedEvents = (tracker.adapters.firstOrNull { it is FirebaseAnalyticsTracker } as? AnalyticsAdapter)?.loggedEvents!!
        // Two entries: the notifications event from initialize, then the widget event.
        assertEquals(2, loggedEvents.size)
        // The entry itself is the assertion message, so a failure shows what was logged.
        assertTrue(loggedEvents[1], loggedEvents[1].startsWith("Logging event: widget") && "style: headlines_image" in loggedEvents[1])
    }

    @Test
    fun screenViewsAreNotSentWithoutConsent() {
        val firebase = firebase(consent = false).apply { initialize() }

        tracker(firebase).trackScreen("/puzzles")

        // Only the initialize entry is present, because the screen view was dropped without
        // consent.
        assertEquals(1, firebase.getLoggedEvents().size)
    }

    @Test
    fun aCampaignViewWithoutOriginReachesLotamesCampaignJob() {
        // initialize creates crowdControl, which the test reads below through !!.
        lotame.initialize()

        // As FragmentCallback reports a campaign: no variant, no survey origin.
        tracker(parsely, lotame).logEvent(activity, "campaign-1", null, Date(), null)

        // A campaign view with no variant and no origin still yields one batch with this behaviour
        // pair.
        assertEquals(listOf("seg" to "campaigns"), lotame.crowdControl!!.sentBatches.last().behaviours)
    }

    /** The adapter as it is, noting in [reached] each adapter a call gets to. */
    private fun recording(adapter: AnalyticsAdapter, reached: MutableList<String>): AnalyticsAdapter {
        // The proxy implements tracking.AnalyticsListener when the adapter does, so calls the
        // tracker makes through that type still reach the adapter.
        val types = if (adapter is tracking.AnalyticsListener) arrayOf(tracking.AnalyticsListener::class.java) else arrayOf(AnalyticsAdapter::class.java)
        return Proxy.newProxyInstance(javaClass.classLoader, types) { _, method, args ->
            reached += adapter.javaClass.simpleName
            // args is null for methods with no parameters, so it is replaced with an empty array
            // before invoking the real adapter.
            method.invoke(adapter, *(args ?: emptyArray()))
        } as AnalyticsAdapter
    }
}
