/*
 * Takes a signed-out reader from NavActivity's drawer to the Puzzles screen and taps Mini
 * Crossword, after setting Remote Config defaults that turn the free trial on. An optional trial
 * activation date in the preferences store decides which sheet appears. With no date the trial
 * offer opens. Three days ago shows the counter at "4 days left", and ten days ago shows the
 * trial-complete text. The purchase test gives billing a hand-built RevenueCat Offerings and
 * expects the purchase to fail with a toast and no subscription.
 */
package com.bravevan.myapplication.ui.campaign.trial

import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.home.NavRouter
import com.bravevan.myapplication.AdvanceNewsApplication
import com.bravevan.myapplication.R
import com.bravevan.myapplication.compose.puzzles.PuzzlesFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.TestStoreProduct
import dates.DateFormats
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import testing.StandInServer
import testing.click
import testing.closeActivities
import testing.installApp
import testing.launch
import testing.texts
import testing.waitFor

/**
 * The free-trial sheets a premium puzzle opens for a reader who is not signed in, from the
 * launcher's drawer. The Play store can't be had: a test hands billing the offerings RevenueCat
 * would, and RevenueCat refuses the purchase.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TrialSheetsTest {

    @Before
    fun install() = installApp()

    @After
    fun close() = closeActivities()

    /** Taps the premium Mini Crossword on the drawer's Puzzles screen, with the trial switched on. */
    private fun openPremiumPuzzle(trialActivatedDaysAgo: Int? = null): NavActivity {
        // These are defaults, not fetched values, and the task is awaited before launch so the app
        // sees both trial flags.
        val flags = FirebaseRemoteConfig.getInstance()
            .setDefaultsAsync(mapOf("enableFreeTrial" to true, "freeTrialOffering" to "trial"))
        waitFor(300) { flags.isComplete }
        val activity = launch(NavActivity::class.java)
        // The campaign id and its activation day are written only when a date is given, after
        // launch and before the drawer tap.
        if (trialActivatedDaysAgo != null) {
            val prefs = (activity.application as AdvanceNewsApplication).appComponent.createPreferencesStore()
            prefs.setCampaignId("free-trial")
            // The day is printed with the app's own day formatter, for example today minus 3 days,
            // which the counter test expects to read "4 days left".
            prefs.setCampaignDateOfActive(DateFormats.dayFormatter.print(DateTime().minusDays(trialActivatedDaysAgo)))
        }
        val drawer = activity.requireViewById<RecyclerView>(R.id.nav_list)
        waitFor(400) { (drawer.adapter?.itemCount ?: 0) > 0 }
        // The drawer is laid out by hand so its child views exist to be searched and clicked.
        drawer.measure(0, 0)
        drawer.layout(0, 0, 1080, 4000)
        (0 until drawer.childCount).map { drawer.getChildAt(it) }.first { "Puzzles" in texts(it) }.performClick()
        // Idling the main looper finishes the navigation before the Puzzles fragment is cast.
        shadowOf(Looper.getMainLooper()).idle()
        // The Puzzles screen is the nested primary navigation fragment, and the cast throws if
        // another screen is showing.
        val puzzles = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as PuzzlesFragment
        waitFor(100) { texts(puzzles.requireView()).contains("Mini Crossword") }
        click(puzzles.requireView(), "Mini Crossword")
        return activity
    }

    private fun destination(activity: NavActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id

    /**
     * single() demands exactly one sheet of type T among the navigation host's children.
     */
    private inline fun <reified T : DialogFragment> sheet(activity: NavActivity): T =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<T>().single()

    private fun counterTexts(activity: NavActivity): List<String> {
        // Both trial states use the claimed destination. The texts are read from the dialog's own
        // window, which is not part of the activity's view tree.
        waitFor(300) { destination(activity) == R.id.trialClaimedFragment }
        return texts(sheet<TrialCounterBottomSheetFragment>(activity).requireDialog().window!!.decorView)
    }

    @Test
    fun aPremiumPuzzleForAReaderWithNoTrialOpensTheTrialOffer() {
        val activity = openPremiumPuzzle()
        // With no stored activation date, the tap leads to the trial offer.
        waitFor(100) { destination(activity) == R.id.trialCampaignScreen }
    }

    @Test
    fun aPremiumPuzzleWithAnExpiredTrialShowsTheTrialAsEnded() {
        val activity = openPremiumPuzzle(trialActivatedDaysAgo = 10)
        assertTrue(counterTexts(activity).contains(activity.getString(R.string.txt_trial_complete)))
    }

    @Test
    fun aStartedTrialShowsTheCounterWithTheDaysLeft() {
        val activity = openPremiumPuzzle(trialActivatedDaysAgo = 3)
        assertTrue(counterTexts(activity).contains("4 days left"))
    }

    @Test
    fun buyingTheTrialWithNoStoreFails() {
        val activity = openPremiumPuzzle()
        waitFor(100) { destination(activity) == R.id.trialCampaignScreen }
        val sheet = sheet<TrialBottomSheetFragment>(activity)
        // A zero-price weekly product in a one-package offering with the id "trial", the same
        // value as the freeTrialOffering flag.
        val product = TestStoreProduct("premium_trial", "Premium", "Every story free for 7 days", Price("€0.00", 0, "EUR"), Period.create("P1W"), null, null)
        val trial = Offering("trial", "Free trial", emptyMap(), listOf(Package("\$rc_weekly", PackageType.WEEKLY, product, "trial")))
        val billing = (activity.application as AdvanceNewsApplication).appComponent.userRepository.get()
        billing.onReceived(Offerings(trial, mapOf("trial" to trial)))
        // Waits for the subscribe button to become enabled after billing receives the offerings,
        // before tapping it.
        waitFor(300) { sheet.binding.subscribeButton.isEnabled }

        sheet.binding.subscribeButton.performClick()
        // Any toast counts as the failed purchase. The reader must stay unsubscribed and remain on
        // the offer screen.
        waitFor(500) { ShadowToast.getLatestToast() != null }
        assertFalse(billing.isSubscribed())
        assertEquals(R.id.trialCampaignScreen, NavRouter(activity).currentDestinationId())
    }

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }
}
