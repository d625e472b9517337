package app.debug.ui

import app.subscription.OpenSubscriptionBinding
import app.debug.DebugToastAction
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.rows.ListItem

class OpenSubscriptionHolder(
    val binding: OpenSubscriptionBinding,
    val openSubscriptionView: DebugToastAction
) : DebugItemViewHolder(binding.a as ConstraintLayout) {
    override fun bind(debugItem: ListItem) {
        with(binding) {
            (b as AppCompatButton).setOnClickListener { openSubscriptionView() }
        }
    }
}
