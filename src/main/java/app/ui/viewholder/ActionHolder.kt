/*
 * Binds a debug row by ignoring the item and attaching an ActionClickListener built from this
 * holder and the constant 3.
 */
package app.ui.viewholder

import actions.HelpAlertLambda
import app.util6.DebugRowBinding
import settings.ListItem
import app.ui.handlers.ActionClickListener

class ActionHolder(
    val binding: DebugRowBinding,
    val changeAction: HelpAlertLambda
) : BaseHolder(binding.root) {

    override fun bind(item: ListItem) {
        binding.root.setOnClickListener(ActionClickListener(this, 3))
    }
}
