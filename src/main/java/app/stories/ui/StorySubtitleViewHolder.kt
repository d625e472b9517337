/*
 * Binds a subtitle row by setting its headline text, and routes row clicks through
 * StoryClickListener, which picks promo or article.
 */
package app.stories.ui

import com.bravevan.domain.model.ui.stories.StoryItem

import databinding.StorySubtitleItemBinding

import storylist.StoryViewHolder

class StorySubtitleViewHolder(
    val binding: StorySubtitleItemBinding,
    val openArticle: (StoryItem) -> Unit,
    val openPromo: (String) -> Unit,
) : StoryViewHolder(binding.root) {

    override fun bind(item: StoryItem) {
        binding.executePendingBindings()

        // ctaHeadline is used whenever non-null; headline is only the fallback.
        val headerText = item.ctaHeadline ?: item.headline
        binding.headline.text = headerText

        itemView.setOnClickListener(
            StoryClickListener(this, item)
        )
    }
}
