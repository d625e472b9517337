/*
 * Debug row with a switch bound directly to DebugSettings.enabled, both showing and changing it.
 */
package app.debug.ui

import config.DebugSettings
import app.ui.rows.ListItem

class DebugSwitchHolder(
    val binding: DebugSwitchBinding
) : DebugItemViewHolder(binding.root) {
    override fun bind(debugItem: ListItem) {
        with(binding) {
            // The switch state is set before the listener is replaced. Any earlier listener still
            // attached therefore writes back the current value, which leaves it unchanged.
            toggle.isChecked = DebugSettings.enabled
            toggle.setOnCheckedChangeListener { _, checked -> DebugSettings.enabled = checked }
        }
    }
}
