package com.bravevan.myapplication.ui.interest.list

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.MainApplication
import app.repository.Auth0RepositoryImp
import app.home.ExpandableNavAdapter
import app.ui.nav.OptionModel
import com.auth0.android.result.Credentials
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.interest.list.search.SearchInterestFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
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

/** The interest settings of a signed-in reader, opened from the drawer's custom-alerts row. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class InterestSettingsTest {

    @Before
    fun install() = installApp()

    @After
    fun close() = closeActivities()

    /** Opens the drawer row and waits for the list; [signIn] first signs in the stand-in server's digital subscriber. */
    private fun open(signIn: Boolean = true, shown: (InterestSettingListFragment) -> Boolean = { it.interestList.visibility == View.VISIBLE }): InterestSettingListFragment {
        val app = ApplicationProvider.getApplicationContext<Application>()
        goOnline(app)
        val session = ((app as MainApplication).generatedComponent() as AppComponent).userDataSource.get() as Auth0RepositoryImp
        if (signIn) {
            session.credentialsMapper.persist(
                Credentials("stand-in-id-token-digital", "access-token", "Bearer", "refresh-token", Date(System.currentTimeMillis() + 3_600_000), "openid")
            )
            assertTrue(runBlocking { session.checkSubscriberCommand() })
        }
        val activity = launch(NavActivity::class.java)
        val drawer = activity.requireViewById<RecyclerView>(R.id.nav_list)
        waitFor(150) { drawer.adapter != null }
        (drawer.adapter as ExpandableNavAdapter).onItemClick!!(OptionModel("customAlert", "Custom Alerts"))
        val controller = Navigation.findNavController(activity, R.id.nav_host_fragment)
        waitFor(150) { controller.currentDestination?.id == R.id.interestSettingsPage }
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as InterestSettingListFragment
        waitFor(300) { shown(fragment) }
        return fragment
    }

    /** The follow button's text of the row that shows [title]. */
    private fun button(fragment: InterestSettingListFragment, title: String): TextView {
        val row = (0 until fragment.interestList.childCount).map { fragment.interestList.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.follow_filter_text_interest_name)?.text == title }
        return row.requireViewById(R.id.follow_filter_button_follow)
    }

    private fun search(fragment: InterestSettingListFragment, query: String): SearchInterestFragment {
        fragment.requireView().requireViewById<View>(R.id.interest_search).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val search = fragment.childFragmentManager.findFragmentByTag("search_interest") as SearchInterestFragment
        search.requireView().requireViewById<EditText>(R.id.search_interest_query).setText(query)
        search.requireView().requireViewById<View>(R.id.search_interest_button).performClick()
        waitFor(300) { search.adapter != null }
        search.recyclerView.measure(0, 0)
        search.recyclerView.layout(0, 0, 1080, 4000)
        return search
    }

    @Test
    fun theSettingsListTheServersTopicsTeamsAndPlaces() {
        val shown = texts(open().interestList)
        assertTrue(shown.toString(), shown.containsAll(listOf("Topics", "Weather", "Places", "Bayport", "Teams", "Riverton Hawks")))
        assertTrue(shown.toString(), shown.containsAll(listOf("Your keywords", "riverfront park")))
    }

    @Test
    fun aTopicAndASearchedKeywordAreFollowedOnTheServer() {
        val fragment = open()
        button(fragment, "Weather").performClick()
        waitFor(300) { button(fragment, "Weather").text == "Following" }

        val search = search(fragment, "gulls")
        assertEquals(listOf("Bayport Gulls", "Follow"), texts(search.recyclerView))
        search.recyclerView.getChildAt(0).requireViewById<View>(R.id.follow_filter_button_follow).performClick()
        waitFor(300) { button(fragment, "Bayport Gulls").text == "Following" }
    }

    @Test
    fun unfollowingAKeywordRemovesIt() {
        val fragment = open()
        button(fragment, "riverfront park").performClick()
        waitFor(300) { "riverfront park" !in texts(fragment.interestList) }
    }

    @Test
    fun aSearchForAnUnknownKeywordSaysNothingWasFound() {
        val search = search(open(), "zeppelins")
        assertEquals(0, search.adapter!!.itemCount)
        assertEquals("No interests found for \"zeppelins\"", search.requireView().requireViewById<TextView>(R.id.search_interest_empty).text.toString())
    }

    @Test
    fun aReaderWhoIsNotSignedInIsRefusedByTheService() {
        val fragment = open(signIn = false) { it.requireView().requireViewById<TextView>(R.id.interest_message).visibility == View.VISIBLE }
        assertEquals("id_token is not a signed-in user", fragment.requireView().requireViewById<TextView>(R.id.interest_message).text.toString())
        assertEquals(View.GONE, fragment.interestList.visibility)
    }

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }
}
