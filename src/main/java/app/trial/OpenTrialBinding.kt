package app.trial

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of the debug list's trial row (layout debug_open_trial): the root and the button. */
class OpenTrialBinding(val root: ConstraintLayout, val button: AppCompatButton)
