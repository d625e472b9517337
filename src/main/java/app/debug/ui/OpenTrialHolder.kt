package app.debug.ui

import app.trial.OpenTrialBinding as d_2
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.rows.ListItem

class OpenTrialHolder(
    val binding: d_2,
    val openTrial: () -> Unit
) : DebugItemViewHolder(binding.a as ConstraintLayout) {
    override fun bind(debugItem: ListItem) {
        with(binding) {
            (b_4 as AppCompatButton).setOnClickListener { openTrial() }
        }
    }
}
