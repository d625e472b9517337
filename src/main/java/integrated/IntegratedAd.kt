/*
 * Rows of this kind wrap their item's own ad view: bind moves that view into the row's frame, then
 * loads it on the adapter's coroutine scope through the adapter's ad provider.
 */
package integrated

import adapters.SearchAdapter
import android.view.View
import android.widget.FrameLayout
import com.bravevan.domain.ads.nimbus.AdPosition
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.R
import factories.FeedFactory
import factories.FeedViewHolder
import kotlinx.coroutines.launch

/** The Nimbus ad rows of the XML feed (layout ad_item): the slot's ad view, loaded when shown. */
class IntegratedAd : FeedFactory {
    override fun create(view: View, adapter: SearchAdapter): FeedViewHolder = NimbusRow(view, adapter)

    private class NimbusRow(view: View, private val adapter: SearchAdapter) : FeedViewHolder(view) {
        private val frame: FrameLayout = view.requireViewById(R.id.adFrame)

        override fun bind(item: StoryItem, position: Int) {
            // An item without an ad view leaves the row untouched and starts no load.
            val adView = item.view ?: return
            showIn(frame, adView)
            // Every bind launches a load, even when the view already sits in this frame.
            adapter.scope.launch {
                adapter.adProvider.loadInView(
                    adView,
                    item.cardStyle,
                    AdPosition.infeed_center_300x250,
                    PageType.APP_INDEX,
                    null,
                    null,
                )
            }
        }
    }
}
