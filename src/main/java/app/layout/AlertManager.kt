/*
 * Places alerts on an activity's decor view. show fades out and detaches any Alert children that
 * are already attached, records the decor view in a shared weak reference, and returns a manager
 * that holds a new Alert. dismissAlerts later posts work to the main thread against that recorded
 * root. It does nothing when show never ran or the reference has been cleared.
 */
package app.layout

import V1.K_2
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import java.lang.ref.WeakReference

class AlertManager
{
    var alert : Alert? = null

    fun dismissAlerts()
    {
        val viewGroup =
            currentRoot?.get() ?: return

        val handler =
            Handler(Looper.getMainLooper())

        handler.post(
            Eh.g_2(
                1,
                viewGroup,
                this,
                false))
    }

    companion object
    {
        // Shared by all managers. It is weak, so it does not keep a finished activity's views
        // reachable.
        var currentRoot : WeakReference<ViewGroup>? = null

        fun show(activity : Activity): AlertManager {

            val layout = AlertManager()

            val container = activity.window?.decorView

            val viewGroup =
                container as? ViewGroup

            val childCount =
                viewGroup?.childCount ?: 0

            // fade out alerts that are already attached and remove them afterwards
            for(i in 0 until childCount)
            {
                val v =
                    viewGroup?.getChildAt(i) as? Alert ?: continue

                // A view without a window token is not attached to a window and is skipped.
                if(v.windowToken == null)
                    continue

                val animator =
                    K_2.a(v)

                animator.a(0.0F)

                val endAction =
                    RemoveViewRunnable(v)

                val view =
                    animator.a.get()

                // The Alert is removed from its parent only after the animation ends.
                view?.animate()?.withEndAction(endAction)
            }

            container?.apply {
                currentRoot =
                    WeakReference(container as ViewGroup)
            }

            layout.alert =
                activity.window?.decorView?.context?.let {
                    Alert(it) }

            return layout
        }
    }
}
