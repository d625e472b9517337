/*
 * Shows a LinkSetting's label in a button row and runs changeAction on tap; any other item type
 * throws ClassCastException.
 */
package app.ui.viewholder

import rows.ButtonDebugBinding
import settings.ListItem
import settings.LinkSetting

class InfoChangeHolder(
    val binding: ButtonDebugBinding,
    val changeAction: () -> Unit
) : BaseHolder(binding.root) {

    override fun bind(item: ListItem) {
        binding.text.text = (item as LinkSetting).label
        binding.root.setOnClickListener { changeAction() }
    }
}
