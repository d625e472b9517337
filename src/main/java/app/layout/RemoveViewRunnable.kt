/*
 * Detaches an Alert from its parent view group and does nothing when it has no parent.
 */
package app.layout

import android.view.ViewGroup

class RemoveViewRunnable(val alert: Alert) : Runnable {

    override fun run() {

        val view = alert

        val parent = view.parent as? ViewGroup ?: return

        parent.removeView(view)
    }
}
