/*
 * Debug row holder that shows a MessageItem's text; binding any other ListItem type throws
 * ClassCastException.
 */
package app.debug.ui

import app.ui.rows.ListItem
import app.ui.rows.MessageItem
import ui.ipc.DebugTextBinding

class DebugTextViewHolder(val binding: DebugTextBinding) : DebugItemViewHolder(binding.root) {
    override fun bind(item: ListItem) {
        binding.textView.text = (item as MessageItem).text
    }
}
