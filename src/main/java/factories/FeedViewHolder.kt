package factories

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bravevan.domain.model.ui.stories.StoryItem

/** A row of the XML feed, showing the item at its adapter position. */
abstract class FeedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: StoryItem, position: Int)

    /** Shows [adView] (an ad slot's view, kept by the ad cache) alone in [frame]. */
    protected fun showIn(frame: FrameLayout, adView: View?) {
        // Does nothing when the view is already in this frame. Otherwise it is taken from its old
        // parent first, because addView throws for a view that has one.
        if (adView == null || adView.parent === frame) return
        (adView.parent as? ViewGroup)?.removeView(adView)
        frame.removeAllViews()
        frame.addView(adView)
    }
}
