/*
 * Opens the Puzzles & Games screen the way a reader does, by tapping its row in NavActivity's
 * navigation list. It then checks the listed puzzles, that a free puzzle loads its embed page in a
 * WebView, and that a premium puzzle stays closed for a reader who is not signed in. openPuzzles
 * does the shared opening steps and returns the activity and the PuzzlesFragment once the list
 * shows "Daily Crossword".
 */
package com.bravevan.myapplication.compose.puzzles

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.navigation.NavActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import testing.StandInServer
import testing.click
import testing.closeActivities
import testing.installApp
import testing.launch
import testing.texts
import testing.waitFor

/** The Puzzles & Games screen, opened from the launcher's drawer like a reader opens it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PuzzlesTest {

    @Before
    fun install() = installApp()

    @After
    fun close() = closeActivities()

    /**
     * Searches the view tree depth-first and returns the first WebView found, or null when there
     * is none, which the gating test relies on.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    /** Starts the launcher and taps the drawer's Puzzles row. */
    private fun openPuzzles(): Pair<NavActivity, PuzzlesFragment> {
        val activity = launch(NavActivity::class.java)
        val drawer = activity.requireViewById<RecyclerView>(R.id.nav_list)
        // Waits until the drawer's adapter has rows, with 400 as the limit passed to the shared
        // waitFor.
        waitFor(400) { (drawer.adapter?.itemCount ?: 0) > 0 }
        // The RecyclerView creates child views only when it is laid out. Measuring it and laying
        // it out at 1080 by 4000 turns its rows into children that can be searched and clicked.
        drawer.measure(0, 0)
        drawer.layout(0, 0, 1080, 4000)
        (0 until drawer.childCount).map { drawer.getChildAt(it) }.first { "Puzzles" in texts(it) }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The click must have navigated to puzzlesFragment before the fragment is looked up.
        assertEquals(R.id.puzzlesFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id)
        // The puzzle screen is the primary child of the navigation host, and the cast fails if
        // something else is shown there.
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as PuzzlesFragment
        waitFor(100) { texts(fragment.requireView()).contains("Daily Crossword") }
        return activity to fragment
    }

    @Test
    fun theDrawersPuzzlesRowListsThePuzzlesAndAFreeOneOpensItsWebView() {
        val (_, fragment) = openPuzzles()
        assertTrue(texts(fragment.requireView()).containsAll(listOf("Puzzles & Games", "Mini Crossword", "Sudoku", "Word Search")))

        click(fragment.requireView(), "Daily Crossword")
        waitFor(100) { webView(fragment.requireView()) != null }
        // The free puzzle's WebView is filled through loadDataWithBaseURL. The test reads the HTML
        // it was given and checks that it names the crossword's data set.
        val page = shadowOf(webView(fragment.requireView())!!).lastLoadDataWithBaseURL.data
        assertTrue(page.contains("data-set=\"advancelocalmedia-al-large-xword\""))
    }

    @Test
    fun aPremiumPuzzleIsGatedForAReaderWhoIsNotSignedIn() {
        val (_, fragment) = openPuzzles()
        // Tapping a premium row with nobody signed in opens no puzzle.
        click(fragment.requireView(), "Mini Crossword")
        // Without a campaign code the view model reports the expired trial, and no puzzle opens.
        assertNull(webView(fragment.requireView()))
        // The list is still showing, so the tap did not navigate away from it.
        assertTrue(texts(fragment.requireView()).contains("Daily Crossword"))
    }

    companion object {
        /**
         * As a ClassRule, one StandInServer serves every test in the class.
         */
        @ClassRule
        @JvmField
        val server = StandInServer()
    }
}
