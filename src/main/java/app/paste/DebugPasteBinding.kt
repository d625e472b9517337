package app.paste

import androidx.constraintlayout.widget.ConstraintLayout
import com.bravevan.myapplication.utils.custom_view.CutCopyPasteEditText

/** The views of the debug list's paste row (layout debug_paste). */
class DebugPasteBinding(val root: ConstraintLayout, val editText: CutCopyPasteEditText)
