package app.debug.ui

import app.ui.rows.LabelItem
import app.ui.rows.ListItem

/**
 * Debug row holder that copies a LabelItem's label into the row's label view.
 */
class InfoTextViewHolder(val binding: LabelRowBinding) : DebugItemViewHolder(binding.root) {
    override fun bind(item: ListItem) {
        binding.label.text = (item as LabelItem).label
    }
}
