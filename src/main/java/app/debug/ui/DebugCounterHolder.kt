/*
 * Debug row that shows the string form of a ChoiceListItem's entries and adds a button that copies
 * that text to the clipboard. bind casts its item, so any other ListItem type throws.
 */
package app.debug.ui

import app.ui.rows.ChoiceListItem
import app.ui.rows.ListItem
import app.ui.binding.ConstraintButtonTextBinding as DebugCounterBinding
import app.util.DeviceInfo
import com.google.android.material.snackbar.Snackbar

class DebugCounterHolder(
    val binding: DebugCounterBinding
) : DebugItemViewHolder(binding.root) {
    override fun bind(debugItem: ListItem) {
        debugItem as ChoiceListItem
        with(binding) {
            text.text = debugItem.entries.toString()
            // Copies the segments (MultiClickListener kind 1).
            button.setOnClickListener { v ->
                DeviceInfo.copyToClipboard(v.context, text.text)
                // The snackbar is shown after each copy as visible confirmation, anchored to the
                // row's root view.
                Snackbar.make(root, "Segments Copied", Snackbar.LENGTH_SHORT).show()
            }
        }
    }
}
