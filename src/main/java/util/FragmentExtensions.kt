package util

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.home.MainActivityBase

object FragmentExtensions {
    /**
     * Reports [fragment]'s screen to the activity's analytics, by the label of the fragment's
     * destination in the navigation graph (nothing when the fragment is not a destination).
     */
    fun trackScreen(fragment: Fragment) {
        val activity = fragment.activity as? MainActivityBase ?: return
        // findNavController throws for a fragment outside a NavHost. runCatching turns that, and a
        // destination without a label, into no report.
        val label = runCatching { fragment.findNavController().currentDestination?.label }.getOrNull() ?: return
        activity.analytics.trackScreen(label.toString())
    }
}
