/*
 * Launches NavActivity under Robolectric, with or without an intent, and checks what the launcher
 * does on start. The checks cover the drawer built from the server's categories and its moves to
 * section and home feeds, widget and site-link intents that open the article screen, the
 * remote-config forced-upgrade toast, and the device id that is stored, passed on and backed up.
 * The local launch wrapper goes online before launching and settles after, and one StandInServer
 * class rule spans all tests of the class.
 */
package com.bravevan.myapplication.ui.navigation

import android.app.backup.BackupAgent
import android.app.backup.BackupManager
import android.content.Intent
import blueconic.BlueConicManager
import muid.MuidPreferences
import org.robolectric.Robolectric
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.BackupDataOutputFactory
import org.robolectric.shadows.ShadowBackupDataOutput
import org.robolectric.shadows.ShadowBackupManager
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.bravevan.myapplication.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import androidx.test.core.app.ApplicationProvider
import org.junit.ClassRule
import testing.rows
import testing.texts
import testing.waitFor
import testing.StandInServer
import testing.closeActivities
import testing.goOnline
import testing.launch
import testing.installApp
import testing.settle

/** The launcher screen, started from the manifest like the program starts it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NavActivityTest {

    @Before
    fun install() = installApp()

    @After
    fun close() = closeActivities()

    /**
     * A null intent launches NavActivity the way the launcher would, with no extras.
     */
    private fun launch(intent: Intent? = null): NavActivity {
        goOnline(ApplicationProvider.getApplicationContext())
        return launch(NavActivity::class.java, intent).also { settle() }
    }


    @Test
    fun theDrawerListsTheServersCategoriesAndATapOpensThatSection() {
        val activity = launch()
        val drawer = activity.requireViewById<RecyclerView>(R.id.nav_list)
        // The drawer is read only once its adapter reports at least one item; a missing adapter
        // counts as zero.
        settle { (drawer.adapter?.itemCount ?: 0) > 0 }
        val rows = rows(drawer)
        val names = rows.flatMap { it.second }
        assertTrue(names.toString(), names.containsAll(listOf("News", "Sports", "Life & Culture")))
        // The check is on absence: no row may be named Betting.
        assertTrue(names.toString(), "Betting" !in names)

        rows.first { "Life & Culture" in it.second }.first.performClick()
        val navController = androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment)
        // The tap selects the tab whose id is the section's slug, so Life & Culture selects
        // life-and-culture.
        assertEquals("life-and-culture", activity.viewModel.userRepository.selectedTab.id)
        assertEquals(R.id.feedsFragment, navController.currentDestination?.id)
        // feed is a lambda, so every poll looks up the current primary fragment again, and a view
        // not created yet reads as no texts.
        val feed = { activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!! }
        waitFor(400) { feed().view?.let { texts(it) }.orEmpty().any { it.startsWith("Five day trips for the long weekend") } }
    }

    @Test
    fun theDrawersHomeAndLatestNewsRowsShowTheirPageOfHomeFromASectionFeed() {
        val activity = launch()
        val drawer = activity.requireViewById<RecyclerView>(R.id.nav_list)
        val navController = androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment)
        // tap waits for drawer items, clicks the row with that name and settles, so each step
        // starts from an idle app.
        fun tap(name: String) {
            settle { (drawer.adapter?.itemCount ?: 0) > 0 }
            rows(drawer).first { name in it.second }.first.performClick()
            settle()
        }
        // Each pass starts from a section feed: Latest news must show home page 1 and Home page 0
        // through homeFeedIndexEvent.
        for ((row, page) in listOf("Latest news" to 1, "Home" to 0)) {
            tap("Life & Culture")
            assertEquals(R.id.feedsFragment, navController.currentDestination?.id)
            tap(row)
            assertEquals(row, R.id.homeComposeFeedsFragment, navController.currentDestination?.id)
            assertEquals(row, page, activity.viewModel.homeFeedIndexEvent.value)
        }
        // Tapping Latest news again while already on the home feed must keep the destination and
        // index and add no back-stack entry, so the depth is compared before and after.
        val depth = navController.currentBackStack.value.size
        tap("Latest news")
        assertEquals(R.id.homeComposeFeedsFragment, navController.currentDestination?.id)
        assertEquals(1, activity.viewModel.homeFeedIndexEvent.value)
        assertEquals(depth, navController.currentBackStack.value.size)
    }

    @Test
    fun aWidgetClickOpensItsStory() {
        // The widget action and its click type and id extras must open the article screen directly
        // at launch.
        val activity = launch(Intent(Intent.ACTION_MAIN).setAction("WIDGET_LATEST_NEWS_ITEM_CLICK_ACTION")
            .putExtra("WIDGET_LATEST_NEWS_ITEM_CLICK_TYPE", "headlines_text")
            .putExtra("WIDGET_LATEST_NEWS_ITEM_CLICK_ID", "ALN3Q7ZK2MVD5RXB8TCWEJ4HPY"))
        val destination = androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment).currentBackStackEntry
        assertEquals(R.id.articleDetailsFragment, destination?.destination?.id)
        // The widget's id becomes the one-element "ids" argument of the article destination.
        assertEquals(listOf("ALN3Q7ZK2MVD5RXB8TCWEJ4HPY"), destination?.arguments?.getStringArray("ids")?.toList())
    }

    @Test
    fun aSiteLinkOpensTheAppAndItsArticle() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.news.example/news/2025/05/city-council-approves-riverfront-park-plan.html"))
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The manifest must resolve the VIEW intent for the site link to NavActivity before that
        // intent is used to launch it.
        assertEquals(NavActivity::class.java.name, context.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        val activity = launch(link)
        val navController = androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment)
        settle { navController.currentDestination?.id == R.id.articleDetailsFragment }
        assertEquals(R.id.articleDetailsFragment, navController.currentDestination?.id)
    }

    @Test
    fun aForcedUpgradeFlagShowsItsMessage() {
        // The defaults are set before launch, so the forced-upgrade toast is expected when the
        // activity starts.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf("forceUpgradeVersion" to "4.10.0", "forceUpgradeMessage" to "Please update the app"))
        launch()
        assertEquals("Please update the app", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theDeviceIdIsChosenAtStartAndTheBackupAgentBacksItUp() {
        val activity = launch()
        // The muid chosen at start is read from MuidPreferences; !! fails the test if it is
        // missing.
        val muid = MuidPreferences.preferences!!.getString("muid", null)!!
        assertEquals(muid, activity.promoPresenter.firebasePreferences.preferences.getString("FIREBASE_MUID", null))
        // The same id must reach the Firebase preferences and the BlueConic profile value
        // mobile_user_identifier.
        assertEquals(muid, BlueConicManager.instance.client().getProfileValue("mobile_user_identifier"))
        // ShadowBackupManager records a dataChanged call, so this checks the app asked for a
        // backup at start.
        assertTrue(Shadow.extract<ShadowBackupManager>(BackupManager(activity)).isDataChanged)

        // The platform asks the manifest's backup agent for the app's data.
        @Suppress("UNCHECKED_CAST")
        val agentClass = Class.forName(activity.applicationInfo.backupAgentName) as Class<BackupAgent>
        // The agent class named in the application info is built by Robolectric, and onBackup is
        // called with null state files and a shadowed data output.
        val data = BackupDataOutputFactory.newInstance()
        Robolectric.buildBackupAgent(agentClass).create().get().onBackup(null, data, null)
        val entities = Shadow.extract<ShadowBackupDataOutput>(data).entities
        // The only entity backed up must be the muid key, its bytes decoded to the same id.
        assertEquals(listOf("muid" to muid), entities.map { it.key() to String(it.data()) })
    }

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }
}
