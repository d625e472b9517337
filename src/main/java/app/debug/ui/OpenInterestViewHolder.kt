package app.debug.ui

import app.debug.DebugInfoAction
import app.net.callback.ErrorHandler
import app.ui.rows.ListItem

class OpenInterestViewHolder(
    val binding: ErrorHandler,
    val openInterestView: DebugInfoAction
) : DebugItemViewHolder(binding.source) {

    override fun bind(item: ListItem) {
        // With type 0, a click calls openInterestView on this holder.
        binding.continuation.setOnClickListener { openInterestView() }
    }
}
