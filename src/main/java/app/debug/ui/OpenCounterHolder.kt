package app.debug.ui

import app.debug.FragmentActionLambda
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.rows.ListItem
import layouts.OpenCounterBinding
import app.ui.handlers.ActionClickListener

class OpenCounterHolder(
    val binding: OpenCounterBinding,
    val openCounter: FragmentActionLambda
) : DebugItemViewHolder(binding.manager as ConstraintLayout) {
    override fun bind(debugItem: ListItem) {
        with(binding) {
            (callback as AppCompatButton).setOnClickListener(ActionClickListener(this@OpenCounterHolder, 1))
        }
    }
}
