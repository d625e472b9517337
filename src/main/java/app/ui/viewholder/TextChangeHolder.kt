/*
 * Shows a TextSetting's text in a button row and runs changeAction when tapped; an item of any
 * other type throws on the cast.
 */
package app.ui.viewholder

import rows.ButtonDebugBinding
import settings.ListItem
import settings.TextSetting

class TextChangeHolder(
    val binding: ButtonDebugBinding,
    val changeAction: () -> Unit
) : BaseHolder(binding.root) {

    override fun bind(item: ListItem) {
        binding.text.text = (item as TextSetting).text
        binding.root.setOnClickListener { changeAction() }
    }
}
