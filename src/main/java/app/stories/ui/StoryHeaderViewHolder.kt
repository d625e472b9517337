/*
 * Binds a story header, showing the premium badge when the item is premium or
 * subscriber-exclusive. The headline comes from the item, and the row's click is routed through
 * DispatchingClickListener kind 0.
 */
package app.stories.ui

import androidx.constraintlayout.widget.ConstraintLayout

import com.bravevan.domain.model.ui.stories.StoryItem

import databinding.StoryHeaderItemBinding

import storylist.StoryViewHolder

class StoryHeaderViewHolder(
    val binding: StoryHeaderItemBinding,
    val openArticle: (StoryItem) -> Unit,
    val openPromo: (String) -> Unit,
) : StoryViewHolder(binding.root) {

    override fun bind(item: StoryItem) {
        binding.executePendingBindings()

        val isPremium = item.isPremium == true
                    || item.isSubscriberExclusive
        if ( (isPremium) == true ) {
            binding.premiumBadge.container.visibility = ConstraintLayout.VISIBLE
        } else {
            binding.premiumBadge.container.visibility = ConstraintLayout.GONE
        }

        // ctaHeadline wins whenever it is non-null, even if empty; headline is used only when it
        // is null.
        binding.headline.text = item.ctaHeadline ?: item.headline

        // Kind 0 drops clicks on unbound rows and then opens the promo or the article, based on
        // ctaUrl.
        itemView.setOnClickListener(
            DispatchingClickListener(0, this, item)
        )
    }
}
