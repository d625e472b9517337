package app.debug.ui

import Ck.d_2
import app.debug.NavigationLambda
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.rows.ListItem

class OpenTrialHolder(
    val binding: d_2,
    val openTrial: NavigationLambda
) : DebugItemViewHolder(binding.a as ConstraintLayout) {
    override fun bind(debugItem: ListItem) {
        with(binding) {
            (b_4 as AppCompatButton).setOnClickListener(ModalClickListener(this@OpenTrialHolder, 0))
        }
    }
}
