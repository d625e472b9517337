package adapters

import ads.NimbusBannerFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.analytics.tracking.AnalyticsTracker
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.articles.feeds.adapter.FeedTypes
import factories.FeedViewHolder
import kotlinx.coroutines.CoroutineScope
import mapping.StoryItemTypeIndex
import story.AdPlacementAction

/**
 * The rows of an XML story list (section feed, search results, reading list): each item is drawn by
 * the row of its FeedTypes kind. A tap on a story calls [onClick]; Nativo slots load the sponsored
 * stories of [section] (the list's ad path); Nimbus slots load through [adProvider] in [scope].
 */
class SearchAdapter(
    val analytics: AnalyticsTracker,
    var section: String,
    val onClick: (StoryItem) -> Unit,
    val adProvider: NimbusBannerFactory,
    val scope: CoroutineScope,
) : ListAdapter<StoryItem, FeedViewHolder>(StoryDiff) {

    /**
     * Every item must have a type (a null one throws). The result must be a FeedTypes index, as
     * onCreateViewHolder reads it back.
     */
    override fun getItemViewType(position: Int): Int = StoryItemTypeIndex.of(getItem(position).type!!)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        // viewType is the index getItemViewType returned; any other value is out of range.
        val kind = FeedTypes.values()[viewType]
        val view = LayoutInflater.from(parent.context).inflate(kind.layout, parent, false)
        // NATIVO has no factory: its row is the frame the sponsored-content SDK fills.
        return kind.factory?.create(view, this) ?: NativoRow(view, this)
    }

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) = holder.bind(getItem(position), position)

    private class NativoRow(view: View, private val adapter: SearchAdapter) : FeedViewHolder(view) {
        // The NATIVO layout must have an adFrame view, or requireViewById throws.
        private val frame: FrameLayout = view.requireViewById(R.id.adFrame)

        // The row's list position goes with the section into the placement.
        override fun bind(item: StoryItem, position: Int) = AdPlacementAction(adapter.section, position).invoke(frame)
    }

    /** Stories are the same by id; ad slots (which have no id) only when they are the same slot. */
    private object StoryDiff : DiffUtil.ItemCallback<StoryItem>() {
        /**
         * Ad slots have an empty id, so they never match by id; two slots are the same item only
         * when they are the same object.
         */
        override fun areItemsTheSame(oldItem: StoryItem, newItem: StoryItem): Boolean =
            if (oldItem.id.isEmpty() || newItem.id.isEmpty()) oldItem === newItem
            else oldItem.id == newItem.id && oldItem.type == newItem.type

        /**
         * The ad view is compared by identity, so a slot given a new view is redrawn even when its
         * other fields are equal.
         */
        override fun areContentsTheSame(oldItem: StoryItem, newItem: StoryItem): Boolean =
            oldItem == newItem && oldItem.view === newItem.view
    }
}
