package ui.ipc

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of the debug list's message row (layout debug_message). */
class DebugTextBinding(val root: ConstraintLayout, val textView: TextView)
