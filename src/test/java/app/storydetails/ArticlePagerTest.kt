/*
 * Drives the article screen inside NavActivity. Each test opens one or more story ids through
 * NavRouter, waits for the pager's pages to load from the class-wide StandInServer, and then
 * checks what a page shows, starts, shares, saves, records or plays. A page is found as a child of
 * StoriesDetailsFragment, which is itself a child of the navigation host. Loading is asynchronous,
 * so every check on loaded content comes after a waitFor on the view model or on the visible
 * texts.
 */
package app.storydetails

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.home.NavRouter
import audio.LocalMediaPlayer
import blueconic.BlueConicManager
import com.parsely.parselyandroid.ParselyTracker
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.bravevan.myapplication.AdvanceNewsApplication
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.articles.details.gallery.GalleryActivity
import com.bravevan.myapplication.ui.articles.details.swipe.StoriesDetailsFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.bravevan.myapplication.ui.payment.SubscribeFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.junit.ClassRule
import testing.waitFor
import testing.texts
import testing.StandInServer
import testing.closeActivities
import testing.launch
import testing.installApp

/**
 * Reading an article through the real pager in the launcher activity: NavRouter.openArticleDetails
 * opens StoriesDetailsFragment, whose pages (ArticleDetailsFragment and StoryDetailsViewModel, built
 * by the app's graph) load the stories from the stand-in news server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ArticlePagerTest {

    @Before
    fun install() = installApp()

    @After
    fun close() = closeActivities()

    /**
     * The ids become the pager's pages in order. With signedIn set, the sign-in keys are written
     * to preferences before the activity launches.
     */
    private fun open(vararg ids: String, signedIn: Boolean = false): NavActivity {
        val app = ApplicationProvider.getApplicationContext<Context>()
        if (signedIn) {
            // What a sign-in with the stand-in server's digital subscriber leaves behind.
            app.getSharedPreferences("com.bravevan.prefs", 0).edit()
                .putString("USER_UID_CODE_KEY", "auth0|66a1c2e4b0f1a2b3c4d5e601")
                .putString("AUTH0_ID_TOKEN", "stand-in-id-token-digital")
                .putString("AUTH0_ACCESS_TOKEN", "stand-in-access-token")
                .putString("AUTH0_REFRESH_TOKEN", "stand-in-refresh-token")
                .apply()
        }
        // NavRouter needs a launched activity, so the launcher starts first and the article screen
        // is opened on top of it.
        val activity = launch(NavActivity::class.java)
        // The ids are spread into a fresh array, and the other arguments are the same for every
        // test here.
        NavRouter(activity).openArticleDetails(0, "test", null, false, arrayOf(*ids))
        return activity
    }

    private fun pager(activity: NavActivity) = activity.requireViewById<ViewPager2>(R.id.view_pager)

    private fun page(activity: NavActivity, position: Int): ArticleDetailsFragment {
        // primaryNavigationFragment is the navigation host, the pager fragment is one of its
        // children, and the pages are children of the pager fragment.
        val pagerFragment = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.first { it is StoriesDetailsFragment }
        // The page is looked up under the tag "f" followed by the position. findFragmentByTag
        // gives null for a page not yet created, and the cast then throws, so callers wait for the
        // page first or make this call inside their wait.
        return pagerFragment.childFragmentManager.findFragmentByTag("f$position") as ArticleDetailsFragment
    }

    /**
     * Fixes the limit handed to testing.waitFor at 300 for every wait in this class.
     */
    private fun waitFor(done: () -> Boolean) = waitFor(300, done)

    @Test
    fun anArticleFromTheServerShowsItsHeadlineAndBodyAndTheNextIsASwipeAway() {
        val activity = open(STORY, NEXT)
        // The first page's view model must hold its story before any of its text is read.
        waitFor { page(activity, 0).articleViewModel.story != null }
        waitFor { texts(activity.window.decorView).any { it.contains("Bayport's minor league ballpark") } }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.contains("Minor league ballpark to host a summer concert series"))
        assertTrue(shown.any { it.contains("The team said money raised will help pay for new lights at the park.") })
        // The body ends with the Taboola unit, after an ad slot between runs of blocks.
        val types = page(activity, 0).articleViewModel.story!!.elements!!.map { it.type }
        assertEquals(StoryItemType.TABOOLA, types.last())
        // Either ad type is accepted, because the check only needs one of the two among the
        // element types.
        assertTrue(StoryItemType.NIMBUS in types || StoryItemType.PUBMATIC in types)

        val pager = pager(activity)
        // A fake drag of 0.6 of the pager's width with a negative x moves toward item 1. The wait
        // below confirms that the pager settled there and that the page loaded its story.
        pager.beginFakeDrag()
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        waitFor { pager.currentItem == 1 && page(activity, 1).articleViewModel.story != null }
        // Page 1 is bound to the second id passed to open.
        assertEquals(NEXT, page(activity, 1).articleViewModel.articleId)
        waitFor { texts(activity.window.decorView).contains("Storms bring flooding to low-lying roads across the county") }
    }

    @Test
    fun anArticleShownIsRecordedAsAnArticleViewByEachAnalyticsProvider() {
        ApplicationProvider.getApplicationContext<Context>()
        // Calling getApplicationContext first creates the lazily loaded application. Only then is
        // the Parsely flag set as a remote config default, and the wait keeps the article from
        // opening before that default is in place.
        val flag = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("enableParselyAnalyticsAndroid" to true))
        waitFor { flag.isComplete }
        // Events created so far are counted, so only the events that follow from this article view
        // are checked below.
        val before = BlueConicManager.instance.client().createdEvents.size
        val activity = open(STORY)
        // The Parsely page view, recorded with the story id as its url, marks that view tracking
        // has run.
        waitFor { ParselyTracker.sharedInstance().pageViews.any { it.url == STORY } }

        assertTrue(BlueConicManager.instance.client().createdEvents.drop(before).any { it.properties["screenName"] == "apparticle" })
        // The Firebase adapter from the app's component keeps its logged events as strings. The
        // check looks for a screen_view line that carries the article page type.
        val firebase = (activity.application as AdvanceNewsApplication).appComponent.firebaseAnalyticsAdapter.get()
        assertTrue(firebase.getLoggedEvents().any { it.startsWith("Logging event: screen_view") && "page_type: apparticle" in it })
    }

    @Test
    fun bookmarkingPutsTheArticleOnTheReadingListAndTakesItOffAgain() {
        val activity = open(STORY, signedIn = true)
        waitFor { page(activity, 0).articleViewModel.story != null }
        val article = page(activity, 0)
        val bookmarked = mutableListOf<Boolean>()
        // observeForever records every value posted, in order, without needing a lifecycle owner.
        article.articleViewModel.onBookMarkUpdated.observeForever { bookmarked += it }

        article.onOptionsItemSelected(RoboMenuItem(R.id.save))
        waitFor { bookmarked.isNotEmpty() }
        val readingList = (activity.application as AdvanceNewsApplication).appComponent.cacheProvider.get()
        // cacheProvider is the app's reading list, and first() takes its current contents.
        assertTrue(runBlocking { readingList.observeArticles().first() }.any { it.id == STORY })

        article.onOptionsItemSelected(RoboMenuItem(R.id.save))
        waitFor { bookmarked.size == 2 }
        // Two taps of save give exactly true and then false.
        assertEquals(listOf(true, false), bookmarked)
        // A removed story may stay as a row with its flag cleared, so the check is that no saved
        // row with this id remains.
        assertTrue(runBlocking { readingList.observeArticles().first() }.none { it.id == STORY && it.isSaved })
    }

    @Test
    fun shareSendsTheArticleLink() {
        val activity = open(STORY)
        waitFor { page(activity, 0).articleViewModel.story != null }

        page(activity, 0).onOptionsItemSelected(RoboMenuItem(R.id.share))
        // Idling the main looper runs the posted share work before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The started intent is a chooser, and the send intent sits inside it under EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://www.news.example/sports/2025/05/ballpark-to-host-summer-concert-series.html",
            send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theGalleryOfAnArticleOpensWithItsImages() {
        val activity = open(STORY)
        waitFor { page(activity, 0).articleViewModel.story != null }
        // The gallery item is built from the article's own image blocks, so the gallery's item
        // count can be compared with them.
        val images = page(activity, 0).articleViewModel.story!!.elements!!.filter { it.type == StoryItemType.IMAGE }
        val gallery = StoryItem(id = "gallery", type = StoryItemType.GALLERY, elements = images)

        // The result is posted under "open_gallery" with the item under "item". Idling the looper
        // delivers it, and GalleryActivity is then expected among the started activities.
        page(activity, 0).setFragmentResult("open_gallery", bundleOf("item" to gallery))
        shadowOf(Looper.getMainLooper()).idle()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, intent.component!!.className)
        // The started intent is launched for real, so GalleryActivity builds its list from the
        // item that intent carries.
        val screen = launch(GalleryActivity::class.java, intent)
        val list = screen.requireViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(images.size, list.adapter!!.itemCount)
    }

    @Test
    fun aLinkOpensInTheInAppWebPage() {
        val activity = open(STORY)
        // The link is opened through NavRouter, and the page appears in the activity's web_view.
        NavRouter(activity).openWebUrl("https://www.news.example/news/page.html")
        shadowOf(Looper.getMainLooper()).idle()

        val webView = activity.requireViewById<WebView>(R.id.web_view)
        // A link without a query gets the inapp flag as its first parameter, after "?".
        assertEquals("https://www.news.example/news/page.html?inapp=true", shadowOf(webView).lastLoadedUrl)

        // A link with a query keeps it and gets the flag as one more parameter.
        NavRouter(activity).openWebUrl("https://www.news.example/search?q=park")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://www.news.example/search?q=park&inapp=true", shadowOf(activity.requireViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun anUnknownIdShowsTheErrorState() {
        // An id the server does not know drives the view model into its error state instead of
        // loading a story.
        val activity = open("NO-SUCH-STORY")
        waitFor { page(activity, 0).articleViewModel.isError.value == true }
        waitFor { texts(activity.window.decorView).contains("This article could not be loaded.") }
    }

    @Test
    fun aSubscriberOnlyStoryIsLockedForAReaderWithoutAccessAndOpensTheSubscribeSheet() {
        val activity = open(PREMIUM)
        waitFor { page(activity, 0).articleViewModel.story != null }

        // The story comes back locked because this reader is not signed in.
        assertTrue(page(activity, 0).articleViewModel.story!!.isLocked)
        // The lock by itself moves navigation to the subscribe dialog, with no tap from the test.
        waitFor { NavRouter(activity).currentDestinationId() == R.id.subscribeDialogFragment }
        // The sheet shows without offerings (billing answers none): its legal links and sign-in prompt.
        val sheet = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .fragments.filterIsInstance<SubscribeFragment>().single()
        waitFor { texts(sheet.requireDialog().window!!.decorView).any { it.contains("Sign in or Restore Purchases") } }
        assertTrue(texts(sheet.requireDialog().window!!.decorView).contains("Privacy Policy"))
    }

    @Test
    fun theAudioSummaryOfATaggedStoryIsPreparedAndPlaysInTheSharedPlayer() {
        ApplicationProvider.getApplicationContext<Context>()
        // As in the analytics test, the audio player flag is set as a default and awaited before
        // the article opens.
        val flag = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("enableAudioSummaryPlayer" to true))
        waitFor { flag.isComplete }
        val summary = "https://summarizer-media.example/al_multi_2025-05-12.mp3"
        // The summary URL is registered with ShadowMediaPlayer as 60,000 ms long with a
        // preparation delay of 0, so the player can prepare it. 60,000 ms is one minute, which the
        // block shows as 01:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(summary), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val activity = open(AUDIO)
        waitFor { page(activity, 0).articleViewModel.story != null }
        val article = page(activity, 0).articleViewModel
        // The story's audio URL must equal the registered one, or the player would prepare a
        // source the shadow does not know.
        assertEquals(summary, article.story!!.audioFileUrl)
        assertTrue(article.story!!.elements!!.any { it.type == StoryItemType.AUDIO })

        // The player block shows the summary's length once the player is prepared.
        waitFor { texts(activity.window.decorView).contains("01:00") }
        // toggleAudio receives the shared player's exposed play state.
        article.toggleAudio(LocalMediaPlayer.isPlaying)
        // The state is read into a local before stopPlayback, so the assertion still sees the
        // outcome of the toggle while the shared player is already stopped for later tests.
        val playing = LocalMediaPlayer.mediaPlayer!!.isPlaying && LocalMediaPlayer.isPlaying.value
        LocalMediaPlayer.stopPlayback()
        // Compose takes in the play state written here before the test ends (else later tests see no recomposition).
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(playing)
    }

    /**
     * The ids name stories served by StandInServer. PREMIUM is the subscriber-only story that the
     * lock test opens, and NEXT is the second page of the swipe test.
     */
    companion object {
        const val AUDIO = "ALN3Q7ZK2MVD5RXB8TCWEJ4HPY"
        const val PREMIUM = "ALB7M2XQ9KWD4TZC6RNJ8FVH3E"
        const val STORY = "ALP6T4ZX8MQC3KWB9RHD2VJN5S"
        const val NEXT = "ALF4W8HCQ2ZN6KJ3TXB9MRD5VS"
        /**
         * As a ClassRule, one StandInServer serves every test in the class.
         */
        @ClassRule
        @JvmField
        val server = StandInServer()
    }
}
