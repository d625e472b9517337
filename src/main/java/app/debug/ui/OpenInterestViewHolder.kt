package app.debug.ui

import app.debug.DebugInfoAction
import app.net.callback.ErrorHandler
import app.ui.rows.ListItem

class OpenInterestViewHolder(
    val binding: ErrorHandler,
    val openInterestView: DebugInfoAction
) : DebugItemViewHolder(binding.source) {

    override fun bind(item: ListItem) {
        // A click calls openInterestView on this holder (ActionClickListener kind 0).
        binding.continuation.setOnClickListener { openInterestView() }
    }
}
