package app.debug.ui

import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout
import app.debug.ui.DebugSwitchBinding
import config.DebugSettings
import app.ui.rows.ListItem

class DebugSwitchHolder(
    val binding: DebugSwitchBinding
) : DebugItemViewHolder(binding.a as ConstraintLayout) {
    override fun bind(debugItem: ListItem) {
        // The checked state is set before the listener is attached, so binding does not fire the
        // listener for its own initial value.
        with(binding) {
            (b as Switch).isChecked = DebugSettings.enabled
            (b as Switch).setOnCheckedChangeListener { _, checked -> DebugSettings.enabled = checked }
        }
    }
}
