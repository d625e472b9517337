/*
 * Sends a click to one of three targets by kind. Kind 0 copies the installations id shown in a
 * FirebaseDebugViewHolder, kind 1 calls learnMore on a VideoPlayer, and any other value dismisses
 * a SearchInterestFragment.
 */
package app.debug.ui

import android.view.View
import app.util.DeviceInfo
import com.bravevan.myapplication.ui.interest.list.search.SearchInterestFragment
import com.google.android.material.snackbar.Snackbar
import net.sydalor.sdk.video.VideoPlayer

/*
* Debug Install Click Listener */
class DebugInstallClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Every kind other than 0 and 1 reaches the else branch, so an unexpected kind still casts
        // target to SearchInterestFragment.
        when (kind) {

            0 -> with(target as FirebaseDebugViewHolder) {
            // Copies the installations id that DebugCallback wrote into installationId.
            DeviceInfo.copyToClipboard(view.context, binding.installationId.text)
            Snackbar.make(binding.root, "firebase Installations id Copied", Snackbar.LENGTH_LONG).show()
        }
        1 -> (target as VideoPlayer).learnMore()
             else -> (target as SearchInterestFragment).dismiss()

        }
    }

}
