package app.buttons

import androidx.appcompat.widget.AppCompatButton

/** The views of the debug list's add-custom-feed row (layout debug_open_button; its root is the button). */
class DebugButtonBinding(val button: AppCompatButton, val actionButton: AppCompatButton)
