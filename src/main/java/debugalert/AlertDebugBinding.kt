package debugalert

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of the debug list's custom-alerts row (layout debug_alert); [variant] is the number the
 * adapter passes with them.
 */
class AlertDebugBinding(val variant: Int, val alertButton: AppCompatButton, val root: ConstraintLayout)
