/*
 * Binds a detailed story row and shows either the premium badge or a text label. It also writes a
 * byline from authors and relative time and toggles the secondary indicator. The main click area
 * opens the story itself. When related stories are enabled and present, one row per secondary item
 * is inflated into relatedContainer, and each row's subheadline opens its own article.
 */
package app.stories.ui

import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType

import databinding.StoryDetailItemBinding

import flags.FeatureFlags

import links.LinkTransformationMethod

import storylist.StoryViewHolder

import theme.ThemeColors

class StoryDetailViewHolder(
    val binding: StoryDetailItemBinding,
    val openArticle: (StoryItem) -> Unit,
) : StoryViewHolder(binding.root) {

    override fun bind(item: StoryItem) {
        binding.setItem(item)
        binding.content.visibility = View.VISIBLE

        // A null flag counts as false, and either flag being true shows the badge and always hides
        // the label.
        val isPremium = item.isPremium == true || item.isSubscriberExclusive == true
        if (isPremium) {
            binding.premiumBadge.visibility = View.VISIBLE
            binding.label.visibility = View.GONE
        } else {
            binding.premiumBadge.visibility = View.GONE
            val label = item.label
            // For non-premium items, a null or blank label hides the label view instead of showing
            // empty text.
            if (label.isNullOrBlank()) {
                binding.label.visibility = View.GONE
            } else {
                binding.label.visibility = View.VISIBLE
                binding.label.text = label
            }
        }

        val context = binding.root.context
        val byline = context.getString(
            R.string.author_and_date,
            item.authors,
            item.getRelativeTime()
        )
        binding.byline.text = byline

        binding.executePendingBindings()

        if (item.type == StoryItemType.SECONDARY) {
            binding.secondaryIndicator.visibility = View.VISIBLE
        } else {
            binding.secondaryIndicator.visibility = View.GONE
        }

        binding.clickArea.setOnClickListener { openArticle(item) }

        val container = binding.relatedContainer
        val articles = item.secondaryItems
        // The section is hidden for an empty list or a disabled flag. A null list gets past this
        // check, leaving the container visible with no rows, because the loop below is skipped.
        if ((articles != null && articles.isEmpty()) || !FeatureFlags.isRelatedStoriesEnabled()) {
            container.visibility = View.GONE
            return
        }

        container.visibility = View.VISIBLE
        // Holders are recycled, so rows from an earlier binding are cleared before new ones are
        // added.
        container.removeAllViews()

        val inflater = LayoutInflater.from(binding.root.context)
        if (articles != null) {
            for (article in articles) {
                // The row is inflated without a parent and is attached by addView at the end of
                // the loop.
                val articleView = inflater.inflate(R.layout.list_store_story_item_detail, null)
                val subheadline = articleView.findViewById<TextView>(R.id.innerSubheadline)
                subheadline.transformationMethod = LinkTransformationMethod()
                subheadline.movementMethod = LinkMovementMethod.getInstance()
                subheadline.text = article.buildHeadlineWithIcon(subheadline.context)

                subheadline.setLinkTextColor(ThemeColors.getAccentColor(binding.root.context))
                subheadline.setOnClickListener {
                    openArticle(article)
                }

                // Resolving the theme's selectableItemBackground to a resource id gives the
                // subheadline the standard touch feedback.
                val outValue = TypedValue()
                binding.root.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                subheadline.setBackgroundResource(outValue.resourceId)

                container.addView(articleView)
            }
        }
    }
}
