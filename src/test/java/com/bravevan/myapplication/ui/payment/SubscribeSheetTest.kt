/*
 * Drives the subscribe sheet under Robolectric from a locked story to a purchase, a failed
 * purchase, a restore and the post-subscribe screen. openSheet sets the remote-config defaults,
 * launches NavActivity, opens a story tagged PREMIUM so the router lands on the subscribe dialog,
 * then hands billing the test offerings and waits for the Monthly plan to render. A purchase is
 * completed by calling the sheet's onCompleted with a hand-built StoreTransaction and a
 * CustomerInfo holding an active "pro" entitlement. A restore is answered by calling its
 * onReceived with an empty CustomerInfo. installApp runs before each test and closeActivities
 * after it, and the server class rule is shared by the whole class.
 */
package com.bravevan.myapplication.ui.payment

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.billing.event.TermsResult
import app.billing.model.NotificationEvent
import app.debug.DelegatingLambda
import app.home.NavRouter
import app.storydetails.ArticleDetailsFragment
import com.bravevan.myapplication.AdvanceNewsApplication
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.articles.details.swipe.StoriesDetailsFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import android.view.View
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.OwnershipType
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.PresentedOfferingContext
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.Store
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.PurchaseState
import com.revenuecat.purchases.models.PurchaseType
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.models.TestStoreProduct
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import java.util.Date
import testing.StandInServer
import testing.click
import testing.closeActivities
import testing.installApp
import testing.launch
import testing.texts
import testing.waitFor

/**
 * The subscribe sheet a locked story opens in the launcher activity. The Play store can't be had
 * under the tests: RevenueCat answers no offerings and no purchase; a test plays the store by
 * handing billing what RevenueCat's callbacks would (the offerings, a completed purchase).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SubscribeSheetTest {

    @Before
    fun install() = installApp()

    @After
    fun close() = closeActivities()

    /**
     * Every plan has the same price, 4.99 EUR, given in micros as 4_990_000. Only the product id
     * and the ISO-8601 period differ: P1M for monthly and P1Y for yearly.
     */
    private fun product(id: String, period: String) =
        TestStoreProduct(id, "Premium", "Every story", Price("€4.99", 4_990_000, "EUR"), Period.create(period), null, null)

    /**
     * Two offerings keyed by identifier, each with one package: "premium" holds the monthly plan
     * and "other" the yearly one. No current offering is given (the null), so listing the monthly
     * plan has to come from the offering named by subscriptionOffering.
     */
    private val monthly = Package("\$rc_monthly", PackageType.MONTHLY, product("premium_monthly", "P1M"), "premium")
    private val yearly = Package("\$rc_annual", PackageType.ANNUAL, product("other_yearly", "P1Y"), "other")
    private val offerings = Offerings(null, mapOf(
        "premium" to Offering("premium", "Premium", emptyMap(), listOf(monthly)),
        "other" to Offering("other", "Other", emptyMap(), listOf(yearly)),
    ))

    /**
     * Every billing check in these tests goes through the object this returns: isSubscribed,
     * events and onReceived.
     */
    private fun billing(activity: NavActivity) = (activity.application as AdvanceNewsApplication).appComponent.userRepository.get()

    /** Opens the locked story; the sheet lists the plans of the offering the remote config names. */
    private fun openSheet(): Pair<NavActivity, SubscribeFragment> {
        // Touching the application context first creates the lazily loaded application
        // (LazyLoad.ON) before Firebase is asked for its instance.
        ApplicationProvider.getApplicationContext<Context>()
        // Defaults are used here instead of a fetch. subscriptionOffering names "premium", and
        // pianoTermIdsJson is an empty JSON object. setDefaultsAsync returns a task, so the next
        // line polls isComplete before the activity reads the flags.
        val flags = FirebaseRemoteConfig.getInstance()
            .setDefaultsAsync(mapOf("subscriptionOffering" to "premium", "pianoTermIdsJson" to "{}"))
        waitFor(300) { flags.isComplete }
        val activity = launch(NavActivity::class.java)
        // Opening a PREMIUM story without a subscription routes to the subscribe dialog rather
        // than the article, and the wait below checks for that destination.
        NavRouter(activity).openArticleDetails(0, "test", null, false, arrayOf(PREMIUM))
        waitFor(300) { NavRouter(activity).currentDestinationId() == R.id.subscribeDialogFragment }
        // The sheet is a child of the primary navigation fragment. single() fails the test if no
        // SubscribeFragment is attached, or if more than one is.
        val sheet = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .fragments.filterIsInstance<SubscribeFragment>().single()
        // Hands billing the offerings the way RevenueCat's callback would. The plans appear only
        // after this, so the wait for "Monthly" shows the configured offering was picked and
        // rendered.
        billing(activity).onReceived(offerings)
        waitFor(300) { texts(sheet.requireDialog().window!!.decorView).contains("Monthly") }
        return activity to sheet
    }

    /**
     * The last StoriesDetailsFragment is used because a test may open the story more than once.
     * "f0" is the tag the pager gives its first page, and the cast fails if that page is not an
     * ArticleDetailsFragment.
     */
    private fun page(activity: NavActivity): ArticleDetailsFragment {
        val pager = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.last { it is StoriesDetailsFragment }
        return pager.childFragmentManager.findFragmentByTag("f0") as ArticleDetailsFragment
    }

    @Test
    fun aLockedStoryOpensTheSheetWithThePlansOfTheOfferingTheRemoteConfigNames() {
        val (_, sheet) = openSheet()
        val shown = texts(sheet.requireDialog().window!!.decorView)
        // "Yearly" belongs only to the "other" offering, so its absence shows that just the
        // configured offering is listed.
        assertFalse(shown.contains("Yearly"))
        // Above the plans, the themed prompt to sign in or restore.
        assertTrue(shown.contains(" Sign in or Restore Purchases"))
    }

    @Test
    fun aPurchaseWithNoStoreFailsAndTheReaderStaysUnsubscribed() {
        val (activity, sheet) = openSheet()
        // No store is reachable, so the tap fails. The toast marks that failure, after which the
        // reader must still be unsubscribed and the sheet still open.
        click(sheet.requireDialog().window!!.decorView, "Monthly")
        waitFor(500) { ShadowToast.getLatestToast() != null }
        assertFalse(billing(activity).isSubscribed())
        assertEquals(R.id.subscribeDialogFragment, NavRouter(activity).currentDestinationId())
    }

    /** Taps the plan; the test, as the store, completes the purchase with the pro entitlement. */
    private fun purchase(sheet: SubscribeFragment) {
        click(sheet.requireDialog().window!!.decorView, "Monthly")
        // A purchased subscription for premium_monthly, the product id of the Monthly package,
        // with purchase time 0.
        val transaction = StoreTransaction("GPA.1", listOf("premium_monthly"), ProductType.SUBS, 0, "token", PurchaseState.PURCHASED,
            true, "signature", JSONObject(), null as PresentedOfferingContext?, null, PurchaseType.GOOGLE_PURCHASE, null, null, null)
        // Expires 86_400_000 ms (one day) from now, so both the entitlement and the product
        // expiration still lie in the future when billing checks them.
        val later = Date(System.currentTimeMillis() + 86_400_000)
        // A "pro" entitlement from the Play store for premium_monthly, owned by purchase. The two
        // true flags make it active and renewing, and it expires at the date computed above.
        val entitlement = EntitlementInfo("pro", true, true, PeriodType.NORMAL, Date(), Date(), later, Store.PLAY_STORE,
            "premium_monthly", null, false, null, null, OwnershipType.PURCHASED, JSONObject())
        // Calls the completion callback the sheet would get from RevenueCat once the store
        // finishes. From here on, billing sees the pro entitlement.
        sheet.onCompleted(transaction, customerInfo(mapOf("pro" to entitlement), mapOf("premium_monthly" to later)))
    }

    /**
     * Entitlements and per-product expirations come from the arguments. Each expiring product gets
     * a purchase date of now, and the raw JSON holds a subscriber with empty non_subscriptions and
     * other_purchases. Passing two empty maps gives a reader with nothing to restore.
     */
    private fun customerInfo(entitlements: Map<String, EntitlementInfo>, expirations: Map<String, Date>) =
        CustomerInfo(EntitlementInfos(entitlements), expirations, expirations.mapValues { Date() }, Date(), 3, Date(), "reader",
            null, Date(), JSONObject().put("subscriber", JSONObject().put("non_subscriptions", JSONObject()).put("other_purchases", JSONObject())))

    @Test
    fun aPurchaseTheStoreCompletesGrantsTheEntitlementAndUnlocksTheStory() {
        val (activity, sheet) = openSheet()
        val events = mutableListOf<TermsResult>()
        // An Unconfined scope appends each event on the thread that emits it. The collector starts
        // before the purchase so the events it triggers are captured, and it is cancelled once the
        // expected event arrives.
        val watch = CoroutineScope(Dispatchers.Unconfined).apply { launch { billing(activity).events.collect { events += it } } }
        purchase(sheet)
        // The subscribed state changes asynchronously after onCompleted, hence the poll.
        waitFor(300) { billing(activity).isSubscribed() }
        // The Piano terms check ran: a signed-out buyer keeps the purchase's access without a verification.
        waitFor(300) { NotificationEvent.WithTerms in events }
        watch.cancel()

        // Reopening the same PREMIUM story now reaches the article page instead of the sheet. The
        // page's story loads asynchronously and must come back with isLocked false.
        NavRouter(activity).openArticleDetails(0, "test", null, false, arrayOf(PREMIUM))
        waitFor(300) { page(activity).articleViewModel.story != null }
        assertFalse(page(activity).articleViewModel.story!!.isLocked)
    }

    /** Completes a signed-out reader's purchase and returns the post-subscribe screen it opens. */
    private fun buyAndShowPostSubscribe(activity: NavActivity, sheet: SubscribeFragment): View {
        purchase(sheet)
        waitFor(300) { NavRouter(activity).currentDestinationId() == R.id.postSubscribeLoginFragment }
        // Uses the dialog window's decor view so texts and click search the whole dialog.
        val screen = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .fragments.filterIsInstance<PostSubscribeLoginFragment>().single().requireDialog().window!!.decorView
        return screen
    }

    @Test
    fun aSignedOutReaderAfterAPurchaseGetsThePostSubscribeLoginAndItsCreateAccountOpensTheLoginPrompt() {
        val (activity, sheet) = openSheet()
        val screen = buyAndShowPostSubscribe(activity, sheet)
        waitFor(300) { texts(screen).contains("Thank you for subscribing") }
        assertTrue(texts(screen).contains("Save articles to read later"))
        click(screen, "Create Account")
        // Create Account must lead to the login submission dialog destination.
        waitFor(300) { NavRouter(activity).currentDestinationId() == R.id.loginSubmissionDialog }
    }

    @Test
    fun aSignedOutBuyersMaybeLaterReturnsToTheArticleWithoutThePlans() {
        val (activity, sheet) = openSheet()
        val screen = buyAndShowPostSubscribe(activity, sheet)
        waitFor(300) { texts(screen).contains("Maybe Later") }
        click(screen, "Maybe Later")
        // No plans sheet is left under the screen.
        waitFor(300) {
            // Both conditions must hold together: the router is back on the article, and no
            // SubscribeFragment remains among the nav host's children.
            NavRouter(activity).currentDestinationId() == R.id.articleDetailsFragment &&
                activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.none { it is SubscribeFragment }
        }
    }

    @Test
    fun aRestoreWithNothingToRestoreSaysSo() {
        val (_, sheet) = openSheet()
        // What the prompt's "Restore Purchases" link runs (a ClickableText span, not a semantics click):
        // the billing connection starts again and the sheet restores; the test, as the store, answers
        // with no purchases.
        DelegatingLambda(1, sheet).invoke()
        // Answers the restore with empty entitlements and expirations, which is the
        // nothing-to-restore case.
        sheet.onReceived(customerInfo(emptyMap(), emptyMap()))
        // Runs the queued main-thread work so the toast posted by the restore is shown before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.showedToast("There are no purchases to restore."))
        assertFalse(sheet.billing.isSubscribed())
    }

    @Test
    fun thePromoSheetShowsThePromotionAndContinuesToTheSubscribeSheet() {
        // Launches the activity without openSheet, so no remote-config defaults or offerings are
        // set in this test.
        val activity = launch(NavActivity::class.java)
        // Goes straight to the promo destination rather than through a locked story.
        NavRouter(activity).navigate(R.id.promoPage)
        waitFor(300) { NavRouter(activity).currentDestinationId() == R.id.promoPage }
        val promo = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .fragments.filterIsInstance<PromoFragment>().single()
        val sheet = promo.requireDialog().window!!.decorView
        waitFor(300) { texts(sheet).contains("Your state. Your exclusive story.") }
        assertTrue(texts(sheet).contains("No thanks, maybe late"))

        // The continue button must forward to the subscribe dialog destination, which the wait
        // below checks.
        sheet.requireViewById<android.view.View>(R.id.btn_continue).performClick()
        waitFor(300) { NavRouter(activity).currentDestinationId() == R.id.subscribeDialogFragment }
    }

    /**
     * PREMIUM is the tag passed to openArticleDetails to make a story locked. server is a class
     * rule, so it starts once before this class's tests and stops after all of them.
     */
    companion object {
        const val PREMIUM = "ALB7M2XQ9KWD4TZC6RNJ8FVH3E"
        @ClassRule
        @JvmField
        val server = StandInServer()
    }
}
