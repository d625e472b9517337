/*
 * Debug row that ignores its item and calls openDebug whenever the row is tapped.
 */
package app.ui.viewholder

import app.util6.DebugRowBinding
import settings.ListItem

class OpenDebugHolder(
    val binding: DebugRowBinding,
    val openDebug: () -> Unit
) : BaseHolder(binding.root) {

    override fun bind(item: ListItem) {
        binding.root.setOnClickListener { openDebug() }
    }
}
