/*
 * Binds a button row so that a click hands the bound ListItem to the openDebugItem callback.
 */
package app.debug.ui

import app.debug.DebugEventCallbacks
import app.ui.rows.ListItem

/**
 * Custom ViewHolder that displays a button
 */
class ButtonDebugViewHolder(val binding: ButtonRowBinding,
                            val openDebugItem: DebugEventCallbacks) :
        DebugItemViewHolder(binding.root) {
    override fun bind(debugItem: ListItem) {
        binding.run {
            button.apply {
                // The lambda captures debugItem from this bind call, so a recycled holder sends
                // the item it was bound to most recently.
                this.setOnClickListener { openDebugItem(debugItem) }
            }
        }
    }
}
