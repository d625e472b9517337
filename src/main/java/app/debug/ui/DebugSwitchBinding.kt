package app.debug.ui

import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of the debug list's debug-settings switch row (layout debug_switch_row): the root and the switch. */
class DebugSwitchBinding(val root: ConstraintLayout, val toggle: Switch)
