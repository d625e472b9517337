/*
 * Drives the debug menu end to end under Robolectric. Each test calls openDebugMenu to go online,
 * launch NavActivity, open Settings through the options menu and tap the debug row, then works the
 * screen through its RecyclerView rows, which rows() reads as view-and-texts pairs after settling.
 * Some screens are instead reached by navigating the controller straight to their destination id.
 * Assertions check the nav controller's current destination and back-stack arguments, shown texts
 * and toasts, and state read back from the app's AppComponent such as preferences, the story DAO
 * and the analytics tracker. One StandInServer class rule spans all tests of the class.
 */
package com.bravevan.myapplication.ui.debug

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import analytics.FirebaseAnalyticsTracker
import app.di.AppComponent
import app.di.MainApplication
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.debug.campaignList.Dialog4Fragment
import com.bravevan.myapplication.ui.survey.SurveyIntroFragment
import com.bravevan.myapplication.ui.debug.fragments.InterestFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.bravevan.myapplication.utils.custom_view.CutCopyPasteEditText
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.TestStoreProduct
import muid.MuidPreferences
import org.junit.After
import org.junit.Assert.assertEquals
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
import testing.goOnline
import testing.installApp
import testing.settle
import testing.launch
import testing.texts
import testing.waitFor

/** The debug menu and its QA screens, opened from the settings list's debug row like a tester opens them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DebugMenuTest {

    /**
     * JUnit runs installApp before every test method of this class.
     */
    @Before
    fun install() = installApp()

    @After
    fun close() = closeActivities()


    /**
     * Yields the nav host's current destination id, or null while the controller has none; tests
     * compare it with ids such as R.id.navigation_debug to tell which screen is current.
     */
    private fun destination(activity: NavActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id

    /** The rows [list] shows once the app is idle, each with its texts. */
    private fun rows(list: RecyclerView) = settle().let { testing.rows(list) }

    /** Starts the launcher, opens Settings from its options menu and taps the debug row. */
    private fun openDebugMenu(): NavActivity {
        // goOnline is called on the application context before the activity is launched, so it
        // acts before NavActivity starts rather than after.
        goOnline(ApplicationProvider.getApplicationContext())
        val activity = launch(NavActivity::class.java).also { settle() }
        // Robolectric's clickMenuItem delivers the R.id.action_settings item to the activity as if
        // it had been picked, without opening the overflow menu.
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        // The condition holds once the settings fragment is the current destination, so the list
        // read next is the settings list.
        settle { destination(activity) == R.id.settingsFragment }
        // Each row is a (view, texts) pair: the row whose texts contain an element equal to
        // "Debug" is clicked through its view, and first throws NoSuchElementException if no such
        // row is shown.
        rows(activity.requireViewById(R.id.recycler_view)).first { "Debug" in it.second }.first.performClick()
        // Waiting for navigation_debug means the debug list exists before the caller reads its
        // rows.
        settle { destination(activity) == R.id.navigation_debug }
        return activity
    }

    /**
     * The debug screen's list has the id recyclerView, unlike the settings list's recycler_view,
     * so this reads only the debug rows.
     */
    private fun debugRows(activity: NavActivity) = rows(activity.requireViewById(R.id.recyclerView))

    /** Types [text] in the paste row and sends it, as the keyboard's Done does. */
    private fun paste(activity: NavActivity, text: String) {
        // The paste row is found by its "Paste an article URL" text; requireViewById throws if
        // that row has no paste_edit_text view.
        val field = debugRows(activity).first { "Paste an article URL" in it.second }.first
            .requireViewById<CutCopyPasteEditText>(R.id.paste_edit_text)
        field.setText(text)
        // onEditorAction with IME_ACTION_DONE runs the field's editor-action handling as the
        // keyboard's Done key would, with no soft keyboard involved.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    @Test
    fun theDebugListShowsIdsConfigValuesAndSwitches() {
        val activity = openDebugMenu()
        assertEquals(R.id.navigation_debug, destination(activity))
        val shown = debugRows(activity).flatMap { it.second }
        // The muid is read from MuidPreferences; the two !! fail the test if the preferences or
        // the stored value are missing, so the row check below also proves a muid was saved.
        val muid = MuidPreferences.preferences!!.getString("muid", null)!!
        assertTrue(shown.toString(), shown.containsAll(listOf("muid", muid, "Copy FCM token", "Copy installation id", "Ad inspector", "Nimbus test ads", "Debug settings")))
        // At least one row must show a remote-config entry in an "x equals y" form; which keys
        // appear is not checked.
        assertTrue(shown.toString(), shown.any { it.contains(" equals ") })
    }

    @Test
    fun addCustomFeedWithNoScreenLeavesTheDebugList() {
        val activity = openDebugMenu()
        // Tapping Add custom feed is expected to leave the current destination unchanged.
        debugRows(activity).first { "Add custom feed" in it.second }.first.performClick()
        settle()
        assertEquals(R.id.navigation_debug, destination(activity))
    }

    @Test
    fun aPastedArticleLinkOpensTheArticle() {
        val activity = openDebugMenu()
        paste(activity, "https://www.news.example/news/2025/05/city-council-approves-riverfront-park-plan.html")
        // The pasted link leads to the article screen; the test goes on once
        // articleDetailsFragment is current.
        settle { destination(activity) == R.id.articleDetailsFragment }
        val entry = Navigation.findNavController(activity, R.id.nav_host_fragment).currentBackStackEntry
        assertEquals(R.id.articleDetailsFragment, entry?.destination?.id)
        // The article destination receives the story id taken from the link as a one-element "ids"
        // string array.
        assertEquals(listOf("ALN3Q7ZK2MVD5RXB8TCWEJ4HPY"), entry?.arguments?.getStringArray("ids")?.toList())
    }

    @Test
    fun pastedTextThatIsNoLinkShowsTheError() {
        val activity = openDebugMenu()
        // Text with no link in it must not navigate: the error toast is shown and the debug list
        // stays current.
        paste(activity, "not a link")
        settle()
        assertEquals(
            "having trouble extracting arc id, would you mind double check the link! Thanks :)",
            ShadowToast.getTextOfLatestToast()
        )
        assertEquals(R.id.navigation_debug, destination(activity))
    }

    @Test
    fun theAnalyticsLogListsTheEventsTheAppLogged() {
        val activity = openDebugMenu()
        val graph = (activity.application as MainApplication).generatedComponent() as AppComponent
        // The tracker comes from the app's AppComponent; single() fails unless exactly one of its
        // adapters is a FirebaseAnalyticsTracker.
        val logged = graph.analyticsTracker.get().adapters.filterIsInstance<FirebaseAnalyticsTracker>().single().loggedEvents
        // containsAll on an empty list is always true, so without this check the on-screen
        // assertion below would pass with nothing logged.
        assertTrue(logged.isNotEmpty())
        // The analytics log is opened by navigating the controller directly, not through a debug
        // row.
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.openAnalyticsFragment)
        settle { destination(activity) == R.id.openAnalyticsFragment }
        val shown = texts(activity.window.decorView)
        // Every logged event name must appear somewhere in the window; containsAll ignores counts,
        // so one shown text covers repeated events.
        assertTrue(shown.toString(), shown.containsAll(logged))
    }

    @Test
    fun aStorysTaxonomyListsItsTopics() {
        val activity = openDebugMenu()
        // The taxonomy screen gets the story id as its "storyId" argument.
        Navigation.findNavController(activity, R.id.nav_host_fragment)
            .navigate(R.id.taxonomyFragment, bundleOf("storyId" to "ALN3Q7ZK2MVD5RXB8TCWEJ4HPY"))
        settle { destination(activity) == R.id.taxonomyFragment }
        // The nav host is the activity's primary navigation fragment; the taxonomy destination is
        // its only child, and that child's root view must itself be the RecyclerView or the cast
        // fails.
        val list = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single().requireView() as RecyclerView
        var shown = emptyList<String>()
        // Rows are read again on every settle pass and copied into shown until the list has any
        // text, since it may be empty when the screen first draws.
        settle { rows(list).flatMap { it.second }.also { shown = it }.isNotEmpty() }
        // One topic row yields two texts: its numbered label with name, type and id, and its
        // score.
        assertEquals(listOf("  1: Name : Parks and recreation Type: TOPIC  ID 5312a0c8e4b0a1b2c3d4e501", "0.9"), shown)
    }

    @Test
    fun theInterestsRowListsTheInterestsOfAStoryTheReaderRead() {
        val activity = openDebugMenu()
        // Reading an article first gives the interests page a read story to list.
        paste(activity, "https://www.news.example/news/2025/05/city-council-approves-riverfront-park-plan.html")
        settle { destination(activity) == R.id.articleDetailsFragment }
        val stories = ((activity.application as MainApplication).generatedComponent() as AppComponent).createMenuDao()
        // waitFor polls, with runBlocking around the DAO call, until at least one stored story has
        // a non-null viewDate, before the test leaves the article.
        waitFor(300) { kotlinx.coroutines.runBlocking { stories.getAllStories() }.any { it.viewDate != null } }
        // Back returns from the article to the debug menu.
        activity.onBackPressedDispatcher.onBackPressed()
        settle { destination(activity) == R.id.navigation_debug }
        // The Interests row's interests_button opens the page, not a tap on the row itself.
        debugRows(activity).first { "Interests" in it.second }.first.requireViewById<View>(R.id.interests_button).performClick()
        settle { destination(activity) == R.id.debugInterestsPage }
        // The sheet is the last child of the nav host's fragment manager, which is the one added
        // most recently.
        val sheet = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last() as InterestFragment
        var shown = emptyList<String>()
        settle { rows(sheet.binding.recyclerView).flatMap { it.second }.also { shown = it }.isNotEmpty() }
        assertTrue(shown.toString(), shown.containsAll(listOf("  1: Name : Parks and recreation Type: TOPIC  ID 5312a0c8e4b0a1b2c3d4e501", "0.9")))
        // A location row must end with the place's name, type and id; endsWith leaves its numbered
        // prefix open.
        assertTrue(shown.toString(), shown.any { it.endsWith("Name : Riverton Type: LOCATION  ID Q100001") })
    }

    @Test
    fun aCampaignTapPreviewsIt() {
        val activity = openDebugMenu()
        // The campaign list is opened by navigating straight to campaignList2.
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.campaignList2)
        settle { destination(activity) == R.id.campaignList2 }
        var shown = emptyList<Pair<View, List<String>>>()
        // The rows are captured until the "Spring free trial" row appears, and the same captured
        // rows are used for the click, so it hits the row that passed the check.
        settle { rows(activity.requireViewById(R.id.recyclerView)).also { shown = it }.any { "Spring free trial" in it.second } }
        shown.first { "Spring free trial" in it.second }.first.performClick()
        settle { destination(activity) == R.id.dialog4 }
        // Dialog4Fragment is a dialog destination, so its texts are read from the dialog's own
        // window, which is separate from the activity's decor view.
        val preview = (activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last() as Dialog4Fragment).requireDialog()
        // Type, affiliate and id appear as one text, joined by newlines.
        assertTrue(texts(preview.window!!.decorView).containsAll(listOf("Spring free trial", "Type : Dialog4\nAffiliate: al\nId: spring-trial-2025")))
        // A survey campaign's tap shows its intro.
        preview.dismiss()
        // Dismissing the preview returns to the campaign list before the survey row is tapped.
        settle { destination(activity) == R.id.campaignList2 }
        rows(activity.requireViewById(R.id.recyclerView)).first { "Reader survey" in it.second }.first.performClick()
        // The survey intro is looked up by tag in the activity's own fragment manager rather than
        // through the nav controller.
        settle { activity.supportFragmentManager.findFragmentByTag(SurveyIntroFragment.TAG) != null }
        val intro = activity.supportFragmentManager.findFragmentByTag(SurveyIntroFragment.TAG)!!.requireView()
        assertTrue("Tell us what you think" in texts(intro))
    }

    @Test
    fun anAffiliateChoiceIsKept() {
        val activity = openDebugMenu()
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        nav.navigate(R.id.debugAffiliateList)
        settle { destination(activity) == R.id.debugAffiliateList }
        rows(activity.requireViewById(R.id.recyclerView)).first { "Affiliate: Lakeshore.example" in it.second }.first.performClick()
        // Picking an affiliate returns the app to the graph's start destination.
        settle { destination(activity) == nav.graph.startDestinationId }
        assertEquals(nav.graph.startDestinationId, destination(activity))
        val prefs = ((activity.application as MainApplication).generatedComponent() as AppComponent).createPreferencesStore().preferences
        // The choice is stored under two keys: the name as shown, and a short lowercase form, so
        // Lakeshore.example is stored as lakeshore.
        assertEquals("Lakeshore.example", prefs.getString("AFFILIATE_DEBUG", null))
        assertEquals("lakeshore", prefs.getString("AFFILIATE_WITHOUT_COM_DEBUG", null))
        nav.navigate(R.id.debugAffiliateList)
        settle { destination(activity) == R.id.debugAffiliateList }
        // After reopening the list, a row counts as chosen when its R.id.image view is VISIBLE,
        // and exactly the picked row must be.
        val checked = rows(activity.requireViewById(R.id.recyclerView)).filter { it.first.requireViewById<View>(R.id.image).visibility == View.VISIBLE }
        assertEquals(listOf(listOf("Affiliate: Lakeshore.example")), checked.map { it.second })
    }

    @Test
    fun theSubscriptionsRowListsTheOffersAndATapOpensTheSubscribeSheetForIt() {
        // With LazyApplication ON, Robolectric creates the application on first access; asking for
        // the context here creates it before the remote-config instance is requested.
        ApplicationProvider.getApplicationContext<android.content.Context>()
        val flags = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("subscriptionOffering" to "premium"))
        // setDefaultsAsync returns a Task; waitFor polls until it completes, so the "premium"
        // offering id is set before the menu opens.
        waitFor(300) { flags.isComplete }
        val activity = openDebugMenu()
        debugRows(activity).first { "Subscriptions" in it.second }.first.requireViewById<View>(R.id.subscriptions_button).performClick()
        settle { destination(activity) == R.id.debugSubscriptionsPage }
        // The test plays the store: billing receives the offerings RevenueCat would answer.
        val product = TestStoreProduct("premium_monthly", "Premium", "Every story", Price("€4.99", 4_990_000, "EUR"), Period.create("P1M"), null, null)
        // Price takes the amount in micros, so 4_990_000 is 4.99 EUR; the package ties that
        // product to the offering "premium", the same key as the Offering map and the
        // remote-config value.
        val monthly = Package("\$rc_monthly", PackageType.MONTHLY, product, "premium")
        ((activity.application as MainApplication).generatedComponent() as AppComponent).userRepository.get()
            .onReceived(Offerings(null, mapOf("premium" to Offering("premium", "Premium", emptyMap(), listOf(monthly)))))
        // The Monthly label appearing in the window shows the offerings handed to the user
        // repository reached the page.
        settle { "Monthly" in texts(activity.window.decorView) }
        click(activity.window.decorView, "Monthly")
        settle { destination(activity) == R.id.subscribeDialogFragment }
        val entry = Navigation.findNavController(activity, R.id.nav_host_fragment).currentBackStackEntry
        // The subscribe sheet receives the offering id "premium", not the store product id, as its
        // "productId" argument.
        assertEquals("premium", entry?.arguments?.getString("productId"))
    }

    @Test
    fun theCustomAlertsRowShowsTheRecommendationPromptStateAndItsResetClearsIt() {
        val activity = openDebugMenu()
        val prefs = ((activity.application as MainApplication).generatedComponent() as AppComponent).createPreferencesStore()
        // The prompt date and dismissal count are seeded in the preferences store before the page
        // opens, so the page shows these values.
        prefs.setLastRecommendationPromptDate(1_700_000_000_000)
        prefs.setRecommendationDismissalCount(2)
        debugRows(activity).first { "Custom alerts" in it.second }.first.requireViewById<View>(R.id.alert_button).performClick()
        settle { destination(activity) == R.id.debugCustomAlertsPage }
        // The expected text is computed from the seeded millisecond value with the pattern
        // dd/MM/yyyy, HH:mm:ss in the default locale and time zone, not written out.
        val date = java.text.SimpleDateFormat("dd/MM/yyyy, HH:mm:ss", java.util.Locale.getDefault()).format(java.util.Date(1_700_000_000_000))
        assertEquals(date, activity.requireViewById<android.widget.TextView>(R.id.last_prompt_date).text.toString())
        assertEquals("2", activity.requireViewById<android.widget.TextView>(R.id.dismissal_count).text.toString())
        // Reset should clear the date label to an empty string and set the count to 0.
        activity.requireViewById<View>(R.id.reset_button).performClick()
        settle()
        assertEquals("", activity.requireViewById<android.widget.TextView>(R.id.last_prompt_date).text.toString())
        assertEquals("0", activity.requireViewById<android.widget.TextView>(R.id.dismissal_count).text.toString())
        // The stored count is checked too, so the reset must reach the preferences store and not
        // only the labels.
        assertEquals(0, prefs.getRecommendationDismissalCount())
    }

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }
}
