package app.debug.ui

import app.trial.OpenTrialBinding
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.rows.ListItem

class OpenTrialHolder(
    val binding: OpenTrialBinding,
    val openTrial: () -> Unit
) : DebugItemViewHolder(binding.a as ConstraintLayout) {
    override fun bind(debugItem: ListItem) {
        with(binding) {
            (b_4 as AppCompatButton).setOnClickListener { openTrial() }
        }
    }
}
