package app.debug.ui

import android.view.View

/** The views of the debug list's other button row (layout debug_button; its root is the button): a root, b button. */
class ButtonRowBinding(val a: View, val b: View)
