package app.debug.ui

import app.buttons.DebugButtonBinding
import app.ui.rows.ListItem

/**
 * Debug row holder whose action button runs openDebugItem on each click; bind never reads the
 * item's contents.
 */
class OpenDebugButtonViewHolder(
    val binding: DebugButtonBinding,
    val openDebugItem: () -> Unit
) : DebugItemViewHolder(binding.button) {

    override fun bind(item: ListItem) {
        binding.actionButton.setOnClickListener { openDebugItem() }
    }
}
