package app.debug.ui

import app.ui.rows.ChoiceListItem
import app.ui.rows.ListItem
import layouts.DebugCounterBinding
import app.ui.handlers.MultiClickListener

class DebugCounterHolder(
    val binding: DebugCounterBinding
) : DebugItemViewHolder(binding.root) {
    override fun bind(debugItem: ListItem) {
        debugItem as ChoiceListItem
        with(binding) {
            // The cast to ChoiceListItem throws if this holder is bound to another item type.
            text.text = debugItem.entries.toString()
            button.setOnClickListener(MultiClickListener(this@DebugCounterHolder, 1))
        }
    }
}
