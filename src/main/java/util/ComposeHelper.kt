package util

import androidx.fragment.app.Fragment

/**
 * The controller of a Compose screen's fragment, written from its one caller (DelegatingLambda
 * kind 3, the puzzles screen): reload draws the fragment's screen again.
 */
object ComposeHelper {
    @JvmStatic
    fun getController(fragment: Fragment) = Controller(fragment)

    class Controller(private val fragment: Fragment) {
        fun reload() {
            // Detaching and then attaching in one transaction rebuilds the fragment's view and
            // keeps the same fragment instance. commit is asynchronous, so the redraw comes when
            // pending transactions run.
            fragment.parentFragmentManager.beginTransaction().detach(fragment).attach(fragment).commit()
        }
    }
}
