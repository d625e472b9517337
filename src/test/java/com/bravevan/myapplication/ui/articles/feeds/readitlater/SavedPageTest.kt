/*
 * Checks the Saved page of NavActivity against the reading list that the StandInServer rule holds,
 * under Robolectric. Each test signs in, launches the activity and opens the page. Most tests sign
 * in by writing the tokens straight into shared preferences with signIn. The sync test instead
 * runs the full web login with useTenant and webLogin. Helpers find the ReadItLaterFragment and
 * the ArticleDetailsFragment through the primary navigation fragment's child fragment manager, and
 * they compare the adapter's list by story id against SERVER_LIST. The sync test swaps in a test
 * WorkManager that runs work synchronously and starts each periodic run with the WorkManager test
 * driver.
 */
package com.bravevan.myapplication.ui.articles.feeds.readitlater

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.home.NavRouter
import app.storydetails.ArticleDetailsFragment
import auth0.Auth0Source
import com.auth0.android.provider.WebAuthProvider
import com.bravevan.myapplication.AdvanceNewsApplication
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.articles.details.swipe.StoriesDetailsFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.fakes.RoboMenuItem
import testing.StandInServer
import testing.closeActivities
import testing.installApp
import testing.launch
import testing.texts
import testing.waitFor
import testing.signInOnLoginPage
import testing.startWebLogin

/**
 * The reading list from the launcher: the bottom bar's Saved page over the reader's read-later
 * stories on the stand-in server, the bookmark of the article screen, and the sync after a login.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SavedPageTest {

    // Each test starts from the server's own lists.
    @get:Rule
    val server = StandInServer()

    /**
     * Runs the shared installApp helper before every test, ahead of any launch.
     */
    @Before
    fun install() = installApp()

    @After
    fun close() {
        closeActivities()
        // System properties are JVM-wide, so the Auth0 domain and trust-store keys are cleared
        // after every test. Only the sync test sets them, and clearing a key that was never set
        // does nothing.
        for (key in listOf(Auth0Source.DOMAIN_PROPERTY, "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")) System.clearProperty(key)
    }

    /** What a sign-in with the stand-in server's digital subscriber leaves behind. */
    private fun signIn() {
        // Mode 0 is MODE_PRIVATE. Each test that calls this does so before launch, so the app
        // starts with the uid and all three tokens already stored and no web login takes place.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("com.bravevan.prefs", 0).edit()
            .putString("USER_UID_CODE_KEY", "auth0|66a1c2e4b0f1a2b3c4d5e601")
            .putString("AUTH0_ID_TOKEN", "stand-in-id-token-digital")
            .putString("AUTH0_ACCESS_TOKEN", "stand-in-access-token")
            .putString("AUTH0_REFRESH_TOKEN", "stand-in-refresh-token")
            .apply()
    }

    private fun openSaved(activity: NavActivity): ReadItLaterFragment {
        // Selecting the bottom bar item navigates to the Saved page. The fragment is attached
        // later, so the wait comes before the non-null assertion.
        activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.savedPage
        waitFor(300) { page(activity) != null }
        return page(activity)!!
    }

    /**
     * Returns null while the Saved page is not among the navigation host's children, for example
     * before the navigation runs or after leaving the page.
     */
    private fun page(activity: NavActivity) = activity.supportFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.fragments.filterIsInstance<ReadItLaterFragment>().firstOrNull()

    /**
     * Comparing a set of ids means that order and repeated items in the adapter's list do not
     * affect any check.
     */
    private fun listed(saved: ReadItLaterFragment) = saved.adapter.value.currentList.map { it.id }.toSet()

    private fun article(activity: NavActivity, position: Int): ArticleDetailsFragment {
        val pager = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.first { it is StoriesDetailsFragment }
        // The page is found by the tag "f" plus its position, for example "f0" for the first
        // story. A missing page fails the cast, which throws.
        return pager.childFragmentManager.findFragmentByTag("f$position") as ArticleDetailsFragment
    }

    /** Taps the bookmark of the article at [position] and waits for its new state. */
    private fun toggleBookmark(activity: NavActivity, position: Int): Boolean {
        // article() throws until the pager has created the page, so runCatching turns that into
        // false while the wait lasts, until the view model holds a story.
        waitFor(300) { runCatching { article(activity, position).articleViewModel.story != null }.getOrDefault(false) }
        val states = mutableListOf<Boolean>()
        // The observer is attached before the tap so that the emission the tap causes is recorded
        // in states.
        article(activity, position).articleViewModel.onBookMarkUpdated.observeForever { states += it }
        article(activity, position).onOptionsItemSelected(RoboMenuItem(R.id.save))
        waitFor(300) { states.isNotEmpty() }
        // single() demands exactly one recorded state. true means the story is now saved and false
        // that it was removed.
        return states.single()
    }

    @Test
    fun aLoggedInReadersSavedPageListsTheirStoriesFromTheServer() {
        signIn()
        val saved = openSaved(launch(NavActivity::class.java))
        waitFor(300) { listed(saved) == SERVER_LIST }
    }

    @Test
    fun aStoryBookmarkedInAnArticleThenShowsThere() {
        signIn()
        val activity = launch(NavActivity::class.java)
        // Opens the article screen with a one-element id array holding STORY, which is not in
        // SERVER_LIST, so the toggle has to save it.
        NavRouter(activity).openArticleDetails(0, "test", null, false, arrayOf(STORY))
        assertTrue(toggleBookmark(activity, 0))

        val saved = openSaved(activity)
        // The new bookmark must show on the page, giving the server's two ids plus STORY.
        waitFor(300) { listed(saved) == SERVER_LIST + STORY }
    }

    @Test
    fun aTapOpensThePagerAtTheStory() {
        signIn()
        val activity = launch(NavActivity::class.java)
        val saved = openSaved(activity)
        waitFor(300) { listed(saved) == SERVER_LIST }
        val list = saved.requireView().requireViewById<RecyclerView>(R.id.read_it_later_list)
        // Item 1 is captured before the click so that its id can be matched against the
        // destination's arguments.
        val tapped = saved.adapter.value.currentList[1]

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Idling the main looper lets the click's navigation finish before the back stack is read.
        shadowOf(Looper.getMainLooper()).idle()
        val entry = NavRouter(activity).navController().currentBackStackEntry!!
        assertEquals(R.id.articleDetailsFragment, entry.destination.id)
        // The destination gets the full id array and a position. The id at that position must be
        // the tapped story's, whatever the array order.
        assertEquals(tapped.id, entry.arguments!!.getStringArray("ids")!![entry.arguments!!.getInt("position")])
    }

    @Test
    fun removingTheBookmarkTakesTheStoryOffThePage() {
        signIn()
        val activity = launch(NavActivity::class.java)
        val saved = openSaved(activity)
        waitFor(300) { listed(saved) == SERVER_LIST }
        // Calls the click handler directly for SECOND instead of tapping a row.
        saved.onStoryClick(saved.adapter.value.currentList.first { it.id == SECOND })
        // The position is taken from the navigation arguments so that toggleBookmark looks up the
        // matching "f" tag.
        val position = NavRouter(activity).navController().currentBackStackEntry!!.arguments!!.getInt("position")
        // SECOND starts on the server's list, so the toggle must report false.
        assertEquals(false, toggleBookmark(activity, position))

        activity.onBackPressedDispatcher.onBackPressed()
        // The page may be a new fragment after going back, so page() is looked up inside the wait.
        // Only SECOND may disappear from the list.
        waitFor(300) { page(activity)?.let { listed(it) == SERVER_LIST - SECOND } == true }
    }

    @Test
    fun aLoggedOutReaderGetsAnEmptySavedPageFromTheDrawersReadingList() {
        // No signIn here, so the reader is logged out.
        val activity = launch(NavActivity::class.java)
        val drawer = activity.requireViewById<RecyclerView>(R.id.nav_list)
        waitFor(300) { (drawer.adapter?.itemCount ?: 0) > 0 }
        // The drawer is measured and laid out by hand so the RecyclerView creates child views that
        // can be searched and clicked.
        drawer.measure(0, 0)
        drawer.layout(0, 0, 1080, 4000)
        (0 until drawer.childCount).map { drawer.getChildAt(it) }.first { "Reading list" in texts(it) }.performClick()
        waitFor(300) { page(activity)?.view != null }
        val saved = page(activity)!!
        // Advances the main looper two seconds so pending loads finish before the list is checked
        // for being empty.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(R.id.savedPage, NavRouter(activity).currentDestinationId())
        assertTrue(saved.adapter.value.currentList.isEmpty())
    }

    @Test
    fun afterALoginTheSyncWorkIsEnqueuedAndBringsAStorySavedOnTheServer() {
        // The tenant properties go in before anything in the app starts, as useTenant requires.
        useTenant()
        val app = ApplicationProvider.getApplicationContext<AdvanceNewsApplication>()
        // Copying the app's own configuration keeps its other settings. The SynchronousExecutor
        // runs each piece of work inline on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder(app.workManagerConfiguration).setExecutor(SynchronousExecutor()).build())
        val activity = launch(NavActivity::class.java)
        webLogin(activity, "digital.subscriber@example.com", "digital-pass")

        // The sync is unique work under this name, and the lambda queries it again on every call.
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("read_it_later_sync_work").get() }
        // One entry in ENQUEUED state shows that the login scheduled exactly one sync.
        waitFor(500) { work().singleOrNull()?.state == WorkInfo.State.ENQUEUED }
        // The reading list is read from the app's cache rather than from the page, so this checks
        // the sync by itself.
        val readingList = app.appComponent.cacheProvider.get()
        waitFor(300) { runBlocking { readingList.observeArticles().first() }.map { it.id }.toSet() == SERVER_LIST }

        // The reader saves a story on another device; the next run of the periodic work brings it in.
        val prefs = app.appComponent.createPreferencesStore().preferences
        // Uses the uid and id token that the login stored, so the server adds STORY to this
        // reader's list.
        addOnServer(prefs.getString("USER_UID_CODE_KEY", "")!!, prefs.getString("AUTH0_ID_TOKEN", "")!!, STORY)
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        val id = work().single().id
        // Marking both the constraints and the period delay as met makes the test driver start the
        // next periodic run, inline.
        driver.setAllConstraintsMet(id)
        driver.setPeriodDelayMet(id)
        waitFor(300) { runBlocking { readingList.observeArticles().first() }.any { it.id == STORY } }

        val saved = openSaved(activity)
        waitFor(300) { listed(saved) == SERVER_LIST + STORY }
    }

    private fun addOnServer(uid: String, token: String, itemId: String) {
        // Each value is URL-encoded and the pairs are joined with "&"; for example, a value "a|b"
        // becomes "a%7Cb".
        val query = mapOf("contextId" to "al", "userUid" to uid, "itemId" to itemId, "token" to token)
            .entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
        val connection = URL("${server.baseUrl()}/read-later/add?$query").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        // Reading responseCode sends the request, and any status other than 200 fails the test.
        assertEquals(200, connection.responseCode)
    }

    /** Points the Auth0 account at the stand-in tenant, whose certificate the device trusts (before the app starts). */
    private fun useTenant() {
        val auth = server.server.auth()
        // The Auth0 domain key is the same one close() clears after the test.
        System.setProperty(Auth0Source.DOMAIN_PROPERTY, auth.domain())
        System.setProperty("javax.net.ssl.trustStore", auth.trustStore())
        System.setProperty("javax.net.ssl.trustStorePassword", auth.trustStorePassword())
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    /** The sign-in sheet's web login, the browser played against the stand-in tenant (as in SignInTest). */
    private fun webLogin(activity: NavActivity, email: String, password: String) {
        val redirect = signInOnLoginPage(server.server.auth(), startWebLogin(activity), email, password)
        // resume gives the redirect URI to the Auth0 SDK as the browser's return to the app. It
        // returns true when a pending login takes it.
        assertTrue(WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, redirect)))
    }

    companion object {
        /**
         * Not on the server at the start; the bookmark test and the sync test each add it.
         */
        const val STORY = "ALP6T4ZX8MQC3KWB9RHD2VJN5S"
        /**
         * One of the two ids in SERVER_LIST; the bookmark-removal test takes it off.
         */
        const val SECOND = "ALC8N3QW6ZKX2TBM9RDJ4HVF7S"
        val SERVER_LIST = setOf("ALB7M2XQ9KWD4TZC6RNJ8FVH3E", SECOND)
    }
}
