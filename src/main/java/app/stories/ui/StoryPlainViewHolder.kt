/*
 * Binds a story into a plain layout through data binding, and a tap anywhere on the row opens the
 * article.
 */
package app.stories.ui

import com.bravevan.domain.model.ui.stories.StoryItem

import databinding.StoryPlainItemBinding

import storylist.StoryViewHolder

class StoryPlainViewHolder(
    val binding: StoryPlainItemBinding,
    val openArticle: (StoryItem) -> Unit,
) : StoryViewHolder(binding.root) {

    override fun bind(item: StoryItem) {
        binding.setItem(item)
        binding.executePendingBindings()
        itemView.setOnClickListener { openArticle(item) }
    }
}
