/*
 * Handles subtitle row clicks: taps on rows no longer bound to a position are ignored, and
 * otherwise the promo URL opens if present, else the article.
 */
package app.stories.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bravevan.domain.model.ui.stories.StoryItem

class StoryClickListener (
    val holder: StorySubtitleViewHolder,
    val item: StoryItem,
) : View.OnClickListener {

        override fun onClick(v: View) {
        val pos = holder.bindingAdapterPosition
        if (pos == RecyclerView.NO_POSITION) {
            return
        }
        // A null, empty or whitespace-only ctaUrl counts as absent.
        val cta = item.ctaUrl
        if (!cta.isNullOrBlank()) {
            holder.openPromo(cta)
        } else {
            holder.openArticle(item)
        }
    }
}
