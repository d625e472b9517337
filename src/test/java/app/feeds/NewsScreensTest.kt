package app.feeds

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.articles.topstories.LoadStoriesCoroutine
import app.articles.topstories.TopStoriesViewModel
import app.di.ActionGlobalFeedsFragment
import app.di.ActionGlobalHomeXmlFeedsFragment
import app.di.ActionGlobalXmlFeedsFragment
import app.home.NavRouter
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.bravevan.myapplication.AdvanceNewsApplication
import com.bravevan.myapplication.R
import com.bravevan.myapplication.compose.articles.feeds.FeedsParentFragment
import com.bravevan.myapplication.compose.articles.home.HomeFragment
import com.bravevan.myapplication.compose.articles.topstories.TopStoriesParentFragment
import com.bravevan.myapplication.ui.articles.home.XmlHomeFragment
import com.bravevan.myapplication.ui.articles.feeds.FeedsFragment
import com.bravevan.myapplication.ui.articles.feeds.search.SearchFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.annotation.experimental.LazyApplication
import resource.Resource
import org.junit.ClassRule
import testing.waitFor
import testing.texts
import testing.StandInServer
import testing.closeActivities
import testing.click
import testing.scrollTo
import com.google.android.material.bottomnavigation.BottomNavigationView
import testing.launch
import testing.installApp

/**
 * The news screens in the launcher activity, with the stories of the stand-in news server: the
 * home's top stories (HomeFragment, its pager and TopStoriesViewModel from the app's graph), a
 * section feed in Compose and in XML, the search screen, and a tap that opens the article pager.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NewsScreensTest {

    @Before
    fun install() = installApp()

    @After
    fun close() = closeActivities()

    private fun launch(): NavActivity = launch(NavActivity::class.java)

    private fun shown(activity: NavActivity): Fragment =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    private fun waitFor(done: () -> Boolean) = waitFor(400, done)

    @Test
    fun homeShowsTheTopStoriesWithAnAdSlotAfterEveryFourStories() {
        val activity = launch()
        val home = shown(activity) as HomeFragment
        val viewModel = ViewModelProvider(home)[TopStoriesViewModel::class.java]
        waitFor { viewModel.uiState.value.stories != null }
        // The server's layout: a lead, two type-only stories and two secondaries, then the LATEST
        // and AUTO blocks; the Nativo slot comes after the fourth counted story.
        assertEquals(
            listOf("LEAD", "TYPE_ONLY", "TYPE_ONLY", "SECONDARY", "NATIVO", "SECONDARY", "LATEST", "AUTO"),
            viewModel.uiState.value.stories!!.map { it.type!!.name },
        )
        waitFor { texts(activity.window.decorView).contains("City council approves riverfront park plan") }
        assertTrue(texts(activity.window.decorView).containsAll(listOf("Top Stories", "Latest News")))

        // The lead's pager goes through the free stories only, not the ad, Latest or Auto blocks.
        click(activity.window.decorView, "City council approves riverfront park plan")
        waitFor { NavRouter(activity).currentDestinationId() == R.id.articleDetailsFragment }
        val ids = NavRouter(activity).navController.currentBackStackEntry!!.arguments!!.getStringArray("ids")!!.toList()
        assertEquals(listOf("ALN3Q7ZK2MVD5RXB8TCWEJ4HPY", "ALS2H8KQ5WZT9XCB3MDJ7RVN4F", "ALC8N3QW6ZKX2TBM9RDJ4HVF7S"), ids)

        // The Auto block is no pageable story, so a tap on it opens it on its own.
        NavRouter(activity).navController.popBackStack()
        waitFor { texts(activity.window.decorView).contains("City council approves riverfront park plan") }
        val auto = viewModel.uiState.value.stories!!.last()
        scrollTo(activity.window.decorView, "City council approves riverfront park plan", viewModel.uiState.value.stories!!.lastIndex)
        click(activity.window.decorView, auto.headline!!)
        waitFor { NavRouter(activity).currentDestinationId() == R.id.articleDetailsFragment }
        assertEquals(listOf(auto.id), NavRouter(activity).navController.currentBackStackEntry!!.arguments!!.getStringArray("ids")!!.toList())

        // Slots alternate: the second is a display slot (PubMatic while Nativo is off), and the
        // stories around it keep their own kinds.
        val stories = List(9) { StoryItem(id = "s$it", type = StoryItemType.STORY) }
        runBlocking { LoadStoriesCoroutine.StoriesCollector<Any?>(viewModel).emit(Resource.Success(stories)) }
        val types = viewModel.uiState.value.stories!!.map { it.type }
        assertEquals(StoryItemType.NATIVO, types[4])
        assertEquals(StoryItemType.PUBMATIC, types[9])
        assertEquals(9, types.count { it == StoryItemType.STORY })
        assertTrue(viewModel.uiState.value.stories!![9].view != null)
    }

    @Test
    fun aSectionFeedListsItsCategoryInComposeAndInXml() {
        val activity = launch()
        val router = NavRouter(activity)
        router.navigate(ActionGlobalFeedsFragment("sports", null))
        waitFor { shown(activity) is FeedsParentFragment }
        // Feed headlines end in spaces (and a subscriber icon) before the byline.
        waitFor { texts(activity.window.decorView).any { it.startsWith("Hawks open spring practice with a quarterback battle") } }
        assertTrue(texts(activity.window.decorView).any { it.startsWith("High school track athletes set three state records") })

        router.navigate(ActionGlobalXmlFeedsFragment("news", null))
        waitFor { shown(activity) is FeedsFragment }
        val feed = shown(activity) as FeedsFragment
        waitFor { feed.adapterLazy.currentList.isNotEmpty() }
        // The four news stories (local ones included), newest first, then their ad slot.
        assertEquals(
            listOf(StoryItemType.STORY, StoryItemType.STORY, StoryItemType.STORY, StoryItemType.STORY, StoryItemType.NATIVO),
            feed.adapterLazy.currentList.map { it.type },
        )
        val list = feed.binding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val first = feed.adapterLazy.currentList.first()
        assertTrue(texts(list).contains(first.headline))

        // A tap on a story opens the article pager at that story.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val destination = router.navController.currentBackStackEntry!!
        assertEquals(R.id.articleDetailsFragment, destination.destination.id)
        val ids = destination.arguments!!.getStringArray("ids")!!
        assertEquals(first.id, ids[destination.arguments!!.getInt("position")])
        assertTrue(StoryItemType.NATIVO.name !in ids)
    }

    @Test
    fun searchFindsAStoryByAWordOfItsHeadlineAndSaysWhenNothingMatches() {
        val activity = launch()
        // The home's latest-news page keeps the market's stories in the app's cache.
        val stories = (activity.application as AdvanceNewsApplication).appComponent.createMenuDao()
        waitFor { runBlocking { stories.getAllStories() }.size == 10 }

        activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.searchPage
        waitFor { shown(activity) is SearchFragment }
        val search = shown(activity) as SearchFragment
        val query = activity.requireViewById<EditText>(R.id.search_query)
        query.setText("gumbo")
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { search.adapter.value.currentList.isNotEmpty() }
        val found = search.adapter.value.currentList.filter { it.type == StoryItemType.STORY }
        assertEquals(listOf("Local chef's gumbo wins regional cook-off"), found.map { it.headline })

        query.setText("zeppelin")
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { search.adapter.value.currentList.isEmpty() }
        assertTrue(search.viewModel.state.value.empty)
        assertEquals("No stories match your search.", activity.requireViewById<TextView>(R.id.search_message).text.toString())

        // A search the router starts for a keyword runs at once.
        NavRouter(activity).navigateToSearch("gumbo")
        waitFor { shown(activity).let { it is SearchFragment && it !== search && it.adapter.value.currentList.isNotEmpty() } }
        assertEquals("gumbo", shown(activity).requireView().requireViewById<EditText>(R.id.search_query).text.toString())

        // The XML home's top-stories page: its search item opens the search page.
        NavRouter(activity).navigate(ActionGlobalHomeXmlFeedsFragment("news"))
        waitFor { (shown(activity) as? XmlHomeFragment)?.childFragmentManager?.fragments?.any { it is TopStoriesParentFragment } == true }
        val topStories = (shown(activity) as XmlHomeFragment).childFragmentManager.fragments.first { it is TopStoriesParentFragment }
        topStories.onOptionsItemSelected(RoboMenuItem(R.id.menu_search))
        waitFor { shown(activity) is SearchFragment }
    }

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }
}
