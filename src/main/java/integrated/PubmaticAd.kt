/*
 * Rows of this kind wrap their item's own banner view: bind moves it into the row's frame and
 * reports the index page to the adapter's analytics; an item without a view gets neither.
 */
package integrated

import adapters.SearchAdapter
import android.view.View
import android.widget.FrameLayout
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.R
import factories.FeedFactory
import factories.FeedViewHolder

/** The PubMatic ad rows of the XML feed (layout ad_item): the slot's banner, reported when shown. */
class PubmaticAd : FeedFactory {
    override fun create(view: View, adapter: SearchAdapter): FeedViewHolder = PubmaticRow(view, adapter)

    private class PubmaticRow(view: View, private val adapter: SearchAdapter) : FeedViewHolder(view) {
        private val frame: FrameLayout = view.requireViewById(R.id.adFrame)

        override fun bind(item: StoryItem, position: Int) {
            val adView = item.view ?: return
            showIn(frame, adView)
            // Sent on every bind, even when the banner was already shown.
            adapter.analytics.onLocation(PageType.APP_INDEX.name)
        }
    }
}
