package app.debug.ui

import app.ui.rows.LabelItem
import app.ui.rows.ListItem

class InfoTextViewHolder(val binding: LabelRowBinding) : DebugItemViewHolder(binding.value) {
    override fun bind(item: ListItem) {
        // The item must be a LabelItem; any other ListItem throws ClassCastException.
        binding.extra.text = (item as LabelItem).label
    }
}
