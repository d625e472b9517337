/*
 * Handles view clicks for three kinds of owner, picked by kind. Kind 0 is a story header, 1 an
 * entry adapter, and anything else a debug action holder. owner and payload are cast to the types
 * that branch expects.
 */
package app.stories.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bravevan.domain.model.ui.stories.StoryItem

import debugmodel.DebugAction

import debugui.DebugActionViewHolder

import entries.EntryAdapter

import entrymodel.Entry

class DispatchingClickListener(
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val holder = owner as StoryHeaderViewHolder
                val pos = holder.bindingAdapterPosition
                // The click is dropped when the holder is no longer bound to an adapter position.
                if (pos == RecyclerView.NO_POSITION) return
                val item = payload as StoryItem
                val cta = item.ctaUrl
                // A null, empty or whitespace-only ctaUrl falls back to opening the article.
                if (!cta.isNullOrBlank()) {
                    holder.openPromo(cta)
                } else {
                    holder.openArticle(item)
                }
            }
            1 -> {
                val holder = owner as EntryAdapter
                holder.clickListener(payload as Entry)
            }
            else -> {
                val holder = owner as DebugActionViewHolder
                holder.openDebugAction(payload as DebugAction)
            }
        }
    }
}
