/*
 * Debug row whose button calls openSubscriptionView. DebugClickListener kind 0 calls the same
 * action on this holder.
 */
package app.debug.ui

import app.subscription.OpenSubscriptionBinding
import app.debug.DebugToastAction
import app.ui.rows.ListItem

class OpenSubscriptionHolder(
    val binding: OpenSubscriptionBinding,
    val openSubscriptionView: DebugToastAction
) : DebugItemViewHolder(binding.root) {
    override fun bind(debugItem: ListItem) {
        with(binding) {
            button.setOnClickListener { openSubscriptionView() }
        }
    }
}
