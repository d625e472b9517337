package app.debug.ui

import app.debug.DebugEventCallbacks
import app.ui.rows.ListItem
import debugbutton.ButtonDebugBinding

/**
 * Custom ViewHolder that displays a button
 */
class ActionButtonDebugViewHolder(val binding: ButtonDebugBinding,
                                  val openDebugItem: DebugEventCallbacks) :
        DebugItemViewHolder(binding.root) {
    /**
     * Kind 2 and the bound item are passed so the dispatching listener can route the click for
     * this row.
     */
    override fun bind(debugItem: ListItem) {
        binding.run {
            button.apply {
                // DispatchingClickListener's debug kind: the row's item goes to the callback.
                this.setOnClickListener { openDebugItem(debugItem) }
            }
        }
    }
}
