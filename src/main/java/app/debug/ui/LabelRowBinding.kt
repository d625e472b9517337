package app.debug.ui

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of the debug list's muid row (layout debug_label): the root and the label; [type] as the adapter passes it. */
class LabelRowBinding(val type: Int, val root: ConstraintLayout, val label: TextView)
