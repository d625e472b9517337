package debugtext

import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of the debug list's copyable-text row (layout debug_text_copy); [variant] is the number
 * the adapter passes with them.
 */
class TextDebugBinding(val root: ConstraintLayout, val textValue: TextView, val copyButton: AppCompatButton, val variant: Int)
