package fragment

import android.view.View
import android.view.ViewGroup
import tasks.ExecutorTask
import dispatch.Callback
import dispatch.ExecutorHolder

class DispatchRunnable(
    val host: Any?,
    val payload: Any?,
    val owner: Any?,
    val variant: Int
) : Runnable {
    override fun run() {
        // Variant 0 ends a view transition; any other variant hands the payload to the executor.
        if (variant == 0) {
            (host as ViewGroup).endViewTransition(payload as View?)
            (owner as androidx.fragment.app.b.a_2).c.a.c(owner)
            return
        }
        // The owner becomes the callback of the task, and a null payload or owner is passed on as
        // is.
        val executor = (host as ExecutorHolder).executor
        val callback = owner as Callback?
        executor.execute(ExecutorTask(1, payload as Runnable?, callback))
    }
}
