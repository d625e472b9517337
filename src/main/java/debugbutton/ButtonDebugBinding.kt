package debugbutton

import android.view.View
import androidx.appcompat.widget.AppCompatButton

/** The views of the debug list's button row (layout debug_action_button; its root is the button). */
class ButtonDebugBinding(val root: View, val button: AppCompatButton)
