package app.net.callback

import android.view.View

/**
 * The views of the debug list's interests row (layout debug_open_interests), set after construction
 * as the adapter does (root, button); the holder reads them as source and continuation.
 */
class ErrorHandler {
    /**
     * Reading source or continuation before both are set throws.
     */
    lateinit var root: View
    lateinit var button: View

    val source: View get() = root
    val continuation: View get() = button
}
