package layouts

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of the debug list's reload row (layout debug_open_counter): the root and the button. */
class OpenCounterBinding(val root: ConstraintLayout, val button: AppCompatButton)
