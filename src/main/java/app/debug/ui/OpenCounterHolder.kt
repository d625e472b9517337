/*
 * Debug row holding an openCounter callback. bind only attaches an ActionClickListener made from
 * this holder with kind 1 to the button and does not call openCounter itself.
 */
package app.debug.ui

import app.ui.rows.ListItem
import layouts.OpenCounterBinding
import app.ui.handlers.ActionClickListener

class OpenCounterHolder(
    val binding: OpenCounterBinding,
    val openCounter: () -> Unit
) : DebugItemViewHolder(binding.root) {
    override fun bind(debugItem: ListItem) {
        with(binding) {
            // ActionClickListener (app.ui.handlers) kind 1: runs the row's action.
            button.setOnClickListener(ActionClickListener(this@OpenCounterHolder, 1))
        }
    }
}
