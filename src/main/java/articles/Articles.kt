/*
 * Builds feed row holders: create wraps a row view and the adapter in a StoryRow, whose bind fills
 * the image, section, headline, byline and time from one StoryItem and routes taps to the
 * adapter's onClick.
 */
package articles

import adapters.SearchAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.R
import factories.FeedFactory
import factories.FeedViewHolder
import java.util.Locale

/** The story rows of the XML feed (layout adapter_feeds); a tap opens the story. */
class Articles : FeedFactory {
    override fun create(view: View, adapter: SearchAdapter): FeedViewHolder = StoryRow(view, adapter)

    private class StoryRow(view: View, private val adapter: SearchAdapter) : FeedViewHolder(view) {
        private val image: ImageView = view.requireViewById(R.id.storyImage)
        private val section: TextView = view.requireViewById(R.id.storySection)
        private val headline: TextView = view.requireViewById(R.id.storyHeadline)
        private val authors: TextView = view.requireViewById(R.id.storyAuthors)
        private val time: TextView = view.requireViewById(R.id.storyTime)

        override fun bind(item: StoryItem, position: Int) {
            // As the Compose feed's card: the item's image, else its additional properties' url.
            val imageUrl = item.image ?: item.additionalProperties?.url
            // A null or blank url hides the image and skips the load, so the row collapses instead
            // of keeping an empty slot.
            image.visibility = if (imageUrl.isNullOrBlank()) View.GONE else View.VISIBLE
            if (!imageUrl.isNullOrBlank()) image.load(imageUrl)
            // A blank label falls back to the primary section name, so label " " with section
            // "Sports" shows "SPORTS"; with neither, the text is empty.
            val label = item.label?.takeIf { it.isNotBlank() } ?: item.taxonomy?.primarySection?.name ?: ""
            section.text = label.uppercase(Locale.ROOT)
            headline.text = item.headline ?: item.headlines?.text
            authors.text = item.authorsLabel ?: ""
            time.text = item.relativeTimeShort
            // The listener is set again on each bind, so a recycled row opens the item it now
            // shows.
            itemView.setOnClickListener { adapter.onClick(item) }
        }
    }
}
