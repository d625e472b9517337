package app.debug.ui

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of the debug list's muid row (layout debug_label): value the root, extra the text; [type] as the adapter passes it. */
class LabelRowBinding(val type: Int, val value: ConstraintLayout, val extra: TextView)
