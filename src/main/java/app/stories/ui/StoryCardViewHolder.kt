/*
 * Binds a story into a card layout through data binding, and a tap anywhere on the row opens that
 * story's article.
 */
package app.stories.ui

import com.bravevan.domain.model.ui.stories.StoryItem

import databinding.StoryCardItemBinding

import storylist.StoryViewHolder

class StoryCardViewHolder(
    val binding: StoryCardItemBinding,
    val openArticle: (StoryItem) -> Unit,
) : StoryViewHolder(binding.root) {

    override fun bind(item: StoryItem) {
        binding.setItem(item)

        // This forces the binding to apply the item right away instead of on the next frame.
        binding.executePendingBindings()

        itemView.setOnClickListener { openArticle(item) }
    }
}
