package viewutil

import android.view.View
import androidx.core.view.OneShotPreDrawListener

/** Runs work at a view's first pre-draw, when its size is known. */
object PreDrawCallbacks {

    /** Runs [action] once, just before [view] is next drawn; the listener then removes itself. */
    @JvmStatic
    fun runOnce(view: View, action: Runnable) {
        // The listener is also removed if the view detaches first, in which case the action never
        // runs.
        OneShotPreDrawListener.add(view, action)
    }
}
