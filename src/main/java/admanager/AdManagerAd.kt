package admanager

import adapters.SearchAdapter
import android.view.View
import android.widget.FrameLayout
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.R
import factories.FeedFactory
import factories.FeedViewHolder

/** The Google ad rows of the XML feed (layout ad_container): the slot's ad view, when it has one. */
class AdManagerAd : FeedFactory {
    /**
     * The adapter is not used: a Google ad row takes all it shows from its item.
     */
    override fun create(view: View, adapter: SearchAdapter): FeedViewHolder = GoogleAdRow(view)

    private class GoogleAdRow(view: View) : FeedViewHolder(view) {
        private val frame: FrameLayout = view.requireViewById(R.id.adFrame)

        // Shows the slot's own ad view (item.view) in the row's frame.
        override fun bind(item: StoryItem, position: Int) = showIn(frame, item.view)
    }
}
