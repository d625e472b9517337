/*
 * Every test runs NavActivity against the class-wide StandInServer and reads the server's gift
 * counts and redeemed gift ids back through server.server. Subscriber tests store sign-in keys,
 * confirm access with CaleAuthenticator, open a premium story and press the share item, which
 * shows a dialog fragment tagged "gift" among the pager's children. Link tests instead launch the
 * activity with an ACTION_VIEW intent whose URL carries a gift query parameter. Each link screen
 * is closed before the next one opens.
 */
package com.bravevan.myapplication.ui.articles.details.gift

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import app.home.NavRouter
import app.storydetails.ArticleDetailsFragment
import auth.CaleAuthenticator
import com.bravevan.myapplication.AdvanceNewsApplication
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.articles.details.swipe.StoriesDetailsFragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.fakes.RoboMenuItem
import resource.Resource
import testing.StandInServer
import testing.closeActivities
import testing.goOnline
import testing.installApp
import testing.launch
import testing.settle
import testing.texts
import testing.waitFor

/**
 * Gift articles from the launcher activity: a subscriber's gift action on an article (its share
 * menu) opens the gift sheet or, with no gifts left, the "no gifts left" sheet; a gift link opens the
 * app, which redeems it at the stand-in news server and opens the story unlocked until the gift expires.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GiftArticlesTest {

    @Before
    fun install() = installApp()

    @After
    fun close() = closeActivities()

    /**
     * Fixes the limit handed to testing.waitFor at 300 for every wait in this class.
     */
    private fun waitFor(done: () -> Boolean) = waitFor(300, done)

    /** The launcher with [user] signed in (what a sign-in stores) and access checked at the server, showing [story]. */
    private fun openAsSubscriber(user: Int, story: String): NavActivity {
        // The activity starts first. The sign-in keys are written after it starts and are read by
        // the access check that follows.
        val activity = launch(NavActivity::class.java)
        // The uid ends with the user number, so user 1 is DIGITAL and gets the digital token,
        // while any other user gets the print token.
        activity.getSharedPreferences("com.bravevan.prefs", 0).edit()
            .putString("USER_UID_CODE_KEY", "auth0|66a1c2e4b0f1a2b3c4d5e60$user")
            .putString("AUTH0_ID_TOKEN", if (user == 1) "stand-in-id-token-digital" else "stand-in-id-token-print")
            .putString("AUTH0_ACCESS_TOKEN", "stand-in-access-token")
            .putString("AUTH0_REFRESH_TOKEN", "stand-in-refresh-token")
            .apply()
        val component = (activity.application as AdvanceNewsApplication).appComponent
        // CaleAuthenticator runs with the app's own repository and preferences store. The test
        // requires Success(true) before the story opens, so the share action sees a subscriber
        // with access.
        val access = runBlocking { CaleAuthenticator(component.caleRepository.get(), component.createPreferencesStore())() }
        assertEquals(Resource.Success(true), access)
        NavRouter(activity).openArticleDetails(0, "test", null, false, arrayOf(story))
        return activity
    }

    private fun pager(activity: NavActivity): Fragment = activity.supportFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.fragments.first { it is StoriesDetailsFragment }

    private fun giftAction(activity: NavActivity) {
        // The safe cast keeps the wait going while page 0 does not exist yet.
        waitFor { (pager(activity).childFragmentManager.findFragmentByTag("f0") as ArticleDetailsFragment?)?.articleViewModel?.story != null }
        (pager(activity).childFragmentManager.findFragmentByTag("f0") as ArticleDetailsFragment).onOptionsItemSelected(RoboMenuItem(R.id.share))
    }

    /**
     * Gives an empty list while no dialog or window exists, so waits can poll before the sheet
     * appears.
     */
    private fun sheetTexts(sheet: Fragment?) =
        (sheet as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView?.let { texts(it) }.orEmpty()

    @Test
    fun aSubscribersGiftSharesAGiftLinkAndUsesOneGift() {
        val activity = openAsSubscriber(1, PREMIUM)
        giftAction(activity)
        // The digital subscriber's sheet opens with 2 gifts left.
        waitFor { sheetTexts(pager(activity).childFragmentManager.findFragmentByTag("gift")).any { it.startsWith("You have 2 articles left") } }
        val sheet = pager(activity).childFragmentManager.findFragmentByTag("gift") as ShareGiftFragment

        // Clicking the sheet's share button creates the gift link and starts a chooser.
        sheet.requireDialog().findViewById<View>(R.id.gift_share_button)!!.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val link = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // The link is the story's site URL plus a gift id of 36 hex digits and dashes. The link is
        // passed as the failure message, so a mismatch shows it.
        assertTrue(link, Regex("https://www\\.news\\.example/news/2025/05/lawmakers-weigh-expanded-broadband-grants\\.html\\?gift=[0-9a-f-]{36}").matches(link))
        // The server now counts 1 gift left, one fewer than the 2 the sheet showed.
        assertEquals(1, server.server.giftsLeft(DIGITAL))
    }

    @Test
    fun withNoGiftsLeftTheNoGiftsSheetShows() {
        // User 2 holds the print token, and with no gifts left the dialog under the same tag is
        // NoMoreGiftFragment.
        val activity = openAsSubscriber(2, PREMIUM)
        giftAction(activity)
        waitFor { pager(activity).childFragmentManager.findFragmentByTag("gift") is NoMoreGiftFragment }
        waitFor { sheetTexts(pager(activity).childFragmentManager.findFragmentByTag("gift")).contains("No gifts left this month") }
    }

    @Test
    fun aSubscribersGiftLinksOpenTheirPremiumStoriesUnlockedAndAnUnknownGiftOpensTheStoryLocked() {
        // (the story's link and headline, the link's gift, whether it opens locked), for a signed-out reader;
        // the last opens the story the second gift opened, whose cached copy keeps no gift
        for ((story, gift, locked) in listOf(Triple(GUMBO, GIFT, false), Triple(RECORDS, SECOND_GIFT, false), Triple(RECORDS, UNKNOWN_GIFT, true))) {
            // Each round launches its own NavActivity from a view intent, and the closeActivities
            // at the end of the round lets the next one start afresh.
            val activity = launch(NavActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + story.first + "?gift=$gift")))
            waitFor { texts(activity.window.decorView).contains(story.second) }
            val article = (pager(activity).childFragmentManager.findFragmentByTag("f0") as ArticleDetailsFragment).articleViewModel
            // The loaded story's websiteUrl must equal the path the link was built from.
            assertEquals(story.first, article.story!!.websiteUrl)
            // A gift appears among the redeemed ids exactly when its story opens unlocked.
            assertEquals(!locked, gift in server.server.redeemedGifts())
            assertEquals(locked, article.story!!.isLocked)
            // A locked story moves to the subscribe dialog by itself, while an unlocked one shows
            // the expiry line instead.
            if (locked) waitFor { NavRouter(activity).currentDestinationId() == R.id.subscribeDialogFragment }
            else assertTrue(texts(activity.window.decorView).any { it.startsWith("Gift access expires on ") })
            assertEquals(locked, NavRouter(activity).currentDestinationId() == R.id.subscribeDialogFragment)
            closeActivities()
        }
    }

    @Test
    fun aGiftLinkIsRedeemedOnceWhenTheScreenIsRecreated() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + GUMBO.first + "?gift=$GIFT"))
        // buildActivity keeps the controller, which recreate needs. goOnline is applied to this
        // activity because it is not started through launch.
        val screen = Robolectric.buildActivity(NavActivity::class.java, link).setup()
        goOnline(screen.get())
        waitFor { texts(screen.get().window.decorView).contains(GUMBO.second) }
        // Counts the redemptions made by the first creation, to compare after the recreation.
        val redeemed = server.server.redeemedGifts().size

        // recreate destroys the activity and builds it again with the same intent, which still
        // carries the gift.
        screen.recreate()
        // settle gives a second redemption time to reach the server before the count is compared.
        settle { server.server.redeemedGifts().size > redeemed }
        assertEquals(redeemed, server.server.redeemedGifts().size)
        assertTrue(texts(screen.get().window.decorView).contains(GUMBO.second))
        // The activity is taken down by hand because it was built outside launch.
        screen.pause().stop().destroy()
    }

    @Test
    fun aLinkWithAMalformedGiftIdOpensTheArticleWithoutRedeeming() {
        val redeemed = server.server.redeemedGifts()
        // The gift id has only four groups, short of the full 36-character form.
        val link = server.baseUrl() + "/news/2025/05/city-council-approves-riverfront-park-plan.html?gift=3f2b8c1e-9a4d-4e7b-8c2a"
        val activity = launch(NavActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        waitFor { navController.currentDestination?.id == R.id.articleDetailsFragment }

        // The link still opens the article screen, with the single story id that its path resolves
        // to.
        assertEquals(listOf("ALN3Q7ZK2MVD5RXB8TCWEJ4HPY"), navController.currentBackStackEntry?.arguments?.getStringArray("ids")?.toList())
        // The list of redeemed gifts is unchanged, so the malformed id was never sent for
        // redemption.
        assertEquals(redeemed, server.server.redeemedGifts())
    }

    companion object {
        const val PREMIUM = "ALB7M2XQ9KWD4TZC6RNJ8FVH3E"
        const val DIGITAL = "auth0|66a1c2e4b0f1a2b3c4d5e601"
        const val GIFT = "3f2b8c1e-9a4d-4e7b-8c2a-5d6e7f8a9b0c"
        const val SECOND_GIFT = "7c1d4e9a-2b3f-4a5c-9d8e-0f1a2b3c4d5e"
        const val UNKNOWN_GIFT = "00000000-0000-4000-8000-000000000000"
        /**
         * Each pair holds a story's path and its headline. The tests wait for the headline and
         * compare the path with websiteUrl.
         */
        val GUMBO = "/life-and-culture/2025/05/local-chef-gumbo-wins-regional-cook-off.html" to "Local chef's gumbo wins regional cook-off"
        val RECORDS = "/sports/2025/05/track-athletes-set-three-state-records.html" to "High school track athletes set three state records"
        /**
         * As a ClassRule, one StandInServer serves every test in the class, along with the gift
         * state the tests read back.
         */
        @ClassRule
        @JvmField
        val server = StandInServer()
    }
}
