package app.debug.ui

import androidx.appcompat.widget.AppCompatButton

/** The views of the debug list's other button row (layout debug_button; its root is the button): the root and the button. */
class ButtonRowBinding(val root: AppCompatButton, val button: AppCompatButton)
