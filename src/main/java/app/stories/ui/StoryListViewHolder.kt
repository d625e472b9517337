/*
 * Fills a related-stories list from the item's secondary items, adding one inflated row per
 * article with a title and a subheadline. Both views open that article when tapped. The whole
 * section is hidden when the list is empty or the feature flag is off, and the container is
 * cleared on every bind because holders are recycled.
 */
package app.stories.ui

import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.bravevan.domain.model.ui.stories.StoryItem

import flags.FeatureFlags

import links.LinkTransformationMethod

import storylist.StoryViewHolder

import viewbinding.StoryListBinding

class StoryListViewHolder(
    val binding: StoryListBinding,
    val openArticle: (StoryItem) -> Unit,
) : StoryViewHolder(binding.rootView) {

    override fun bind(item: StoryItem) {
        val articles = item.secondaryItems
        // A null list gets past this check and leaves the container visible and empty, because the
        // loop below is skipped.
        if ((articles != null && articles.isEmpty()) || !FeatureFlags.isRelatedStoriesEnabled()) {
            binding.relatedContainer.visibility = LinearLayout.GONE
            return
        }

        binding.relatedContainer.visibility = LinearLayout.VISIBLE
        binding.relatedContainer.removeAllViews()

        val context = binding.rootView.context
        val inflater = LayoutInflater.from(context)

        if (articles != null) {
            for (article in articles) {
                val articleView = inflater.inflate(R.layout.list_store_story_item, null)
                val title = articleView.findViewById<TextView>(R.id.innerHeadline)
                val subheadline = articleView.findViewById<TextView>(R.id.subtitle)
                // The row id comes from the article's hash code, so two articles with equal hash
                // codes give their rows the same id.
                articleView.id = article.hashCode()
                subheadline.transformationMethod = LinkTransformationMethod()
                subheadline.movementMethod = LinkMovementMethod.getInstance()
                // title and subheadline come from the same inflated row, so title's context serves
                // the subheadline's text.
                subheadline.text = article.buildHeadlineWithIcon(title.context)
                title.text = article.formattedTitle()
                subheadline.setOnClickListener {
                    openArticle(article)
                }
                title.setOnClickListener {
                    openArticle(article)
                }

                // The theme attribute is resolved once per row, and its resource id is applied to
                // both clickable views for standard touch feedback.
                val outValue1 = TypedValue()
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue1, true)
                title.setBackgroundResource(outValue1.resourceId)
                subheadline.setBackgroundResource(outValue1.resourceId)

                binding.relatedContainer.addView(articleView)
            }
        }
    }
}
