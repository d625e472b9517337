/*
 * Shows a TextValueItem's text. Tapping the copy button copies the shown text to the clipboard and
 * shows a snackbar.
 */
package app.debug.ui

import app.ui.rows.ListItem
import app.ui.rows.TextValueItem
import debugtext.TextDebugBinding
import app.util.DeviceInfo
import com.google.android.material.snackbar.Snackbar

class TextDebugViewHolder(val binding: TextDebugBinding) : DebugItemViewHolder(binding.root) {
    override fun bind(debugItem: ListItem) {

        // Other ListItem types leave textValue unchanged, so a recycled holder keeps the previous
        // item's text.
        if (debugItem is TextValueItem) binding.textValue.text = debugItem.text

        // Copies textValue and shows a snackbar (DebugActionClickListener kind 0).
        binding.copyButton.let {
            it.setOnClickListener {
                DeviceInfo.copyToClipboard(itemView.context, binding.textValue.text)
                Snackbar.make(binding.root, "Blueconic Copied", Snackbar.LENGTH_LONG).show()
            }
        }

    }
}
