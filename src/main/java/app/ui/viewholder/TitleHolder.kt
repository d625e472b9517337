/*
 * Non-interactive row that shows a TitleItem's title and sets no click listener.
 */
package app.ui.viewholder

import content.ContentBinding
import settings.ListItem
import settings.TitleItem

class TitleHolder(
    val binding: ContentBinding
) : BaseHolder(binding.root) {

    override fun bind(item: ListItem) {
        binding.text.text = (item as TitleItem).title
    }
}
