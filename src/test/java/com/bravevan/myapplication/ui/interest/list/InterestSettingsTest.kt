/*
 * Tests the interest settings screen of a reader and the interest recommendation shown after an
 * article, under Robolectric with one StandInServer class rule. start goes online and, when signIn
 * is true, persists credentials and requires checkSubscriberCommand to succeed through the
 * Auth0RepositoryImp taken from the AppComponent, then launches NavActivity. open builds on start:
 * it invokes the drawer adapter's onItemClick for the customAlert option and waits first for the
 * destination and then for a condition the caller supplies. button and search find rows by their
 * shown text and drive the search child fragment, and the tests check texts, button labels and the
 * selections the interests repository stores.
 */
package com.bravevan.myapplication.ui.interest.list

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.MainApplication
import app.home.NavRouter
import app.repository.InterestRepositoryImpl
import app.story.details.StoryDetailsRepositoryImp
import app.repository.Auth0RepositoryImp
import app.home.ExpandableNavAdapter
import app.ui.nav.OptionModel
import com.auth0.android.result.Credentials
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.interest.list.search.SearchInterestFragment
import com.bravevan.myapplication.ui.interest.recommendation.InterestRecommendationFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.first
import resource.Resource
import java.util.Date
import kotlinx.coroutines.runBlocking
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
import testing.StandInServer
import testing.closeActivities
import testing.goOnline
import testing.installApp
import testing.launch
import testing.texts
import testing.waitFor

/** The interest settings of a signed-in reader, opened from the drawer's custom-alerts row, and the interest recommendation after an article. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class InterestSettingsTest {

    /**
     * JUnit runs installApp before every test method of this class.
     */
    @Before
    fun install() = installApp()

    @After
    fun close() = closeActivities()

    /** Opens the drawer row and waits for the list; [signIn] first signs in the stand-in server's digital subscriber. */
    private fun open(signIn: Boolean = true, shown: (InterestSettingListFragment) -> Boolean = { it.interestList.visibility == View.VISIBLE }): InterestSettingListFragment {
        val activity = start(signIn)
        val drawer = activity.requireViewById<RecyclerView>(R.id.nav_list)
        // onItemClick is reached through the drawer's adapter, so waitFor polls until one is set.
        waitFor(150) { drawer.adapter != null }
        (drawer.adapter as ExpandableNavAdapter).onItemClick!!(OptionModel("customAlert", "Custom Alerts"))
        val controller = Navigation.findNavController(activity, R.id.nav_host_fragment)
        // The drawer click must bring the interest settings destination up before the fragment is
        // looked up.
        waitFor(150) { controller.currentDestination?.id == R.id.interestSettingsPage }
        // The list fragment is the primary navigation fragment of the nav host's child manager;
        // the cast fails if another destination is on top.
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as InterestSettingListFragment
        // The caller's condition says when the screen is ready: by default the list is visible,
        // while the signed-out test waits for the message view instead.
        waitFor(300) { shown(fragment) }
        return fragment
    }

    /** Goes online, signs in the stand-in server's digital subscriber if [signIn], and launches NavActivity. */
    private fun start(signIn: Boolean = true): NavActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        goOnline(app)
        // The session is the user data source cast to Auth0RepositoryImp; the cast fails if the
        // component provides another implementation.
        val session = component().userDataSource.get() as Auth0RepositoryImp
        if (signIn) {
            // The credentials expire 3_600_000 ms, one hour, after now, so they are still valid
            // when checked on the next line.
            session.credentialsMapper.persist(
                Credentials("stand-in-id-token-digital", "access-token", "Bearer", "refresh-token", Date(System.currentTimeMillis() + 3_600_000), "openid")
            )
            // checkSubscriberCommand must return true, or the test stops here before the activity
            // is launched.
            assertTrue(runBlocking { session.checkSubscriberCommand() })
        }
        return launch(NavActivity::class.java)
    }

    private fun component() = (ApplicationProvider.getApplicationContext<Application>() as MainApplication).generatedComponent() as AppComponent

    /** The follow button's text of the row that shows [title]. */
    private fun button(fragment: InterestSettingListFragment, title: String): TextView {
        // Only rows the list has laid out as children are searched, so the title must be on
        // screen; the safe call skips children without the name view, such as headers, and first
        // throws when nothing matches.
        val row = (0 until fragment.interestList.childCount).map { fragment.interestList.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.follow_filter_text_interest_name)?.text == title }
        return row.requireViewById(R.id.follow_filter_button_follow)
    }

    private fun search(fragment: InterestSettingListFragment, query: String): SearchInterestFragment {
        // The click on interest_search should add the fragment tagged "search_interest"; the main
        // looper is idled so that transaction has run before the lookup.
        fragment.requireView().requireViewById<View>(R.id.interest_search).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val search = fragment.childFragmentManager.findFragmentByTag("search_interest") as SearchInterestFragment
        search.requireView().requireViewById<EditText>(R.id.search_interest_query).setText(query)
        search.requireView().requireViewById<View>(R.id.search_interest_button).performClick()
        // The adapter is in place once the search has answered, so waitFor polls until it is
        // non-null.
        waitFor(300) { search.adapter != null }
        // The results list is measured and laid out by hand within 1080 by 4000 pixel bounds, so
        // its rows exist as children for getChildAt and texts to read.
        search.recyclerView.measure(0, 0)
        search.recyclerView.layout(0, 0, 1080, 4000)
        return search
    }

    @Test
    fun theSettingsListTheServersTopicsTeamsAndPlaces() {
        val shown = texts(open().interestList)
        // Section headers and their items both appear among the list's texts.
        assertTrue(shown.toString(), shown.containsAll(listOf("Topics", "Weather", "Places", "Bayport", "Teams", "Riverton Hawks")))
        // The reader's keywords form their own section.
        assertTrue(shown.toString(), shown.containsAll(listOf("Your keywords", "riverfront park")))
    }

    @Test
    fun aTopicAndASearchedKeywordAreFollowedOnTheServer() {
        val fragment = open()
        // Following a topic takes a tap on that row's button.
        button(fragment, "Weather").performClick()
        // The button is looked up again on every poll, so a row rebound after the server answers
        // is still found.
        waitFor(300) { button(fragment, "Weather").text == "Following" }

        val search = search(fragment, "gulls")
        // A search for gulls shows a single row: its name and a Follow button.
        assertEquals(listOf("Bayport Gulls", "Follow"), texts(search.recyclerView))
        search.recyclerView.getChildAt(0).requireViewById<View>(R.id.follow_filter_button_follow).performClick()
        // The followed result then shows as Following in the main list, which needs its row to be
        // laid out there.
        waitFor(300) { button(fragment, "Bayport Gulls").text == "Following" }
    }

    @Test
    fun unfollowingAKeywordRemovesIt() {
        val fragment = open()
        // For a keyword, the button's tap unfollows it, and the keyword must leave the list.
        button(fragment, "riverfront park").performClick()
        waitFor(300) { "riverfront park" !in texts(fragment.interestList) }
    }

    @Test
    fun aSearchForAnUnknownKeywordSaysNothingWasFound() {
        val search = search(open(), "zeppelins")
        // An unknown term yields an adapter with no items and an empty-state message that quotes
        // the query.
        assertEquals(0, search.adapter!!.itemCount)
        assertEquals("No interests found for \"zeppelins\"", search.requireView().requireViewById<TextView>(R.id.search_interest_empty).text.toString())
    }

    @Test
    fun theRecommendationAfterAnArticleAddsThePickedInterest() {
        // Custom alerts are switched on through remote-config defaults for this test and set back
        // to false at its end.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("enableCustomAlerts" to true))
        val activity = start()
        // The first reading caches the story with its interests (taxonomy); the prompt offers them on the next.
        NavRouter(activity).openArticleDetails(0, "test", null, false, arrayOf(STORY))
        val cache = (component().storyDetailsRepository.get() as StoryDetailsRepositoryImp).cache
        // The story cache is polled until STORY is stored with a non-empty interests list, which
        // the second reading needs.
        waitFor(300) { runBlocking { cache.getStory(STORY)?.interests }?.isNotEmpty() == true }
        NavRouter(activity).openArticleDetails(0, "test", null, false, arrayOf(STORY))
        // pager is a lambda, so the nav host's current primary fragment is looked up again on
        // every call.
        val pager = { activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!! }
        // The recommendation sheet is found by its tag in the pager's child fragment manager once
        // its view exists.
        waitFor(300) { pager().childFragmentManager.findFragmentByTag(InterestRecommendationFragment.TAG)?.view != null }
        val sheet = pager().childFragmentManager.findFragmentByTag(InterestRecommendationFragment.TAG) as InterestRecommendationFragment
        val list = sheet.requireView().requireViewById<ViewGroup>(R.id.interest_recommendation_list)
        // The story's place is offered by its name; checked with a topic, both are added and the sheet closes.
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("News", "Oak County")))
        (0 until list.childCount).map { list.getChildAt(it) as CheckBox }.filter { it.text == "News" || it.text == "Oak County" }.forEach { it.isChecked = true }
        // With News and Oak County checked, the add button is tapped.
        sheet.requireView().requireViewById<View>(R.id.interest_recommendation_add).performClick()
        // The sheet counts as closed once it is being removed or is no longer added.
        waitFor(300) { sheet.isRemoving || !sheet.isAdded }

        // The repository's first emission is read; the cast to Resource.Success fails if it is
        // loading or an error.
        val profile = runBlocking { (sheet.viewModel.repository as InterestRepositoryImpl).observeInterests().first() }
        val categories = (profile as Resource.Success).data.categories
        // News is stored as the category keyword IAB12, and Oak County as the location keyword
        // Q100002, both selected.
        assertTrue(categories.first { it.id == "category" }.keywords.first { it.keyword == "IAB12" }.isSelected)
        assertTrue(categories.first { it.id == "location" }.keywords.first { it.keyword == "Q100002" }.isSelected)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("enableCustomAlerts" to false))
    }

    @Test
    fun aReaderWhoIsNotSignedInIsRefusedByTheService() {
        // Signed out, the screen is ready once its message view is visible, not the list.
        val fragment = open(signIn = false) { it.requireView().requireViewById<TextView>(R.id.interest_message).visibility == View.VISIBLE }
        assertEquals("id_token is not a signed-in user", fragment.requireView().requireViewById<TextView>(R.id.interest_message).text.toString())
        // The refusal hides the list as well.
        assertEquals(View.GONE, fragment.interestList.visibility)
    }

    companion object {
        /** A story about the weather, with a category the service lists (IAB12, News). */
        const val STORY = "ALF4W8HCQ2ZN6KJ3TXB9MRD5VS"

        @ClassRule
        @JvmField
        val server = StandInServer()
    }
}
