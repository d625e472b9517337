/*
 * Binds a story through data binding, writes its formatted title straight into the title view, and
 * a tap anywhere on the row opens the article.
 */
package app.stories.ui

import com.bravevan.domain.model.ui.stories.StoryItem

import databinding.StoryTextItemBinding

import storylist.StoryViewHolder

class StoryTextViewHolder(
    val binding: StoryTextItemBinding,
    val openArticle: (StoryItem) -> Unit,
) : StoryViewHolder(binding.root) {

    override fun bind(item: StoryItem) {
        binding.setItem(item)

        val text = item.formattedTitle()
        binding.title.text = text

        binding.executePendingBindings()

        itemView.setOnClickListener { openArticle(item) }
    }
}
