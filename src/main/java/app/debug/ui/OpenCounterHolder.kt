package app.debug.ui

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.rows.ListItem
import layouts.OpenCounterBinding
import app.ui.handlers.ActionClickListener

class OpenCounterHolder(
    val binding: OpenCounterBinding,
    val openCounter: () -> Unit
) : DebugItemViewHolder(binding.manager as ConstraintLayout) {
    override fun bind(debugItem: ListItem) {
        with(binding) {
            // ActionClickListener (app.ui.handlers) kind 1: runs the row's action.
            (callback as AppCompatButton).setOnClickListener(ActionClickListener(this@OpenCounterHolder, 1))
        }
    }
}
