/*
 * Routes a click to the owner selected by type; the owner must be of the class that type expects,
 * or the cast throws ClassCastException.
 */
package app.debug.ui

import android.view.View
import app.ui.common.ShareHelper
import com.bravevan.myapplication.ui.articles.details.gift.NoMoreGiftFragment

class ActionClickListener(
    val owner: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Type 0 calls openInterestView on the holder; any other value tracks a gift_other share
        // event and passes the fragment's viewModel link to ShareHelper.raceDeleted.
        when (type) {
            0 -> (owner as OpenInterestViewHolder).openInterestView()
            else ->  {
                (owner as NoMoreGiftFragment).apply {
                    analytics.trackCustomEvent("gift_other", "share")
                    ShareHelper.raceDeleted(
                        requireContext(), viewModel.link,
                        getString(2132017665), false, ""
                    )
                }
            }
        }
    }
}
