package app.debug.ui

import app.ui.rows.ListItem
import app.ui.rows.TextValueItem
import debugtext.TextDebugBinding

class TextDebugViewHolder(val binding: TextDebugBinding) : DebugItemViewHolder(binding.root) {
    override fun bind(debugItem: ListItem) {

        // Items that are not TextValueItem keep the previous text while still getting a copy
        // listener.
        if (debugItem is TextValueItem) binding.textValue.text = debugItem.text

        // Kind 0 makes DebugActionClickListener copy textValue and show a snackbar.
        binding.copyButton.let { it.setOnClickListener(DebugActionClickListener(this@TextDebugViewHolder,0)) }

    }
}
