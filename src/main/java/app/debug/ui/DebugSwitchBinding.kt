package app.debug.ui

import android.view.View

/** The views of the debug list's debug-settings switch row (layout debug_switch_row): a the root, b the switch. */
class DebugSwitchBinding(val a: View, val b: View)
