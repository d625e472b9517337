/*
 * Debug row whose button runs the openTrial callback. ModalClickListener kind 0 calls it too.
 */
package app.debug.ui

import app.trial.OpenTrialBinding
import app.ui.rows.ListItem

class OpenTrialHolder(
    val binding: OpenTrialBinding,
    val openTrial: () -> Unit
) : DebugItemViewHolder(binding.root) {
    override fun bind(debugItem: ListItem) {
        with(binding) {
            button.setOnClickListener { openTrial() }
        }
    }
}
