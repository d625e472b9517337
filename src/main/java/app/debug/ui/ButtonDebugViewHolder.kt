package app.debug.ui

import androidx.appcompat.widget.AppCompatButton
import app.debug.DebugEventCallbacks
import app.ui.rows.ListItem
import app.debug.ui.ButtonRowBinding

/**
 * Custom ViewHolder that displays a button
 */
class ButtonDebugViewHolder(val binding: ButtonRowBinding,
                            val openDebugItem: DebugEventCallbacks) :
        DebugItemViewHolder(binding.a as AppCompatButton) {
    /**
     * The listener receives the bound item so each click reports the row it was bound to, not one
     * captured earlier.
     */
    override fun bind(debugItem: ListItem) {
        binding.run {
            (b as AppCompatButton).apply {
                this.setOnClickListener { openDebugItem(debugItem) }
            }
        }
    }
}
