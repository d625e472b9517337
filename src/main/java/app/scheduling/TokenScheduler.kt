/*
 * Keeps one pending timeout runnable per work token in a lock-guarded map and posts it through the
 * scheduler with the delay below. Cancel takes the runnable out of the map and withdraws it from
 * the scheduler.
 */
package app.scheduling

import app.core.TokenTimeoutTask
import app.util3.ConfigHelper
import work.TokenListener
import work.WorkToken
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

// Runs a timeout task for each token after 90 minutes unless it is cancelled first.
class TokenScheduler(val runnableScheduler: ConfigHelper, val callback: TokenListener) {
    val timeoutMillis = TimeUnit.MINUTES.toMillis(90)
    val lock = Any()
    val pendingTasks = LinkedHashMap<WorkToken, Runnable>()

    fun cancel(token: WorkToken) {
        val empty = synchronized(lock) {
            pendingTasks.remove(token)
        }
        // A token that was never scheduled, or was already cancelled, leaves the scheduler
        // untouched.
        if (empty != null) {
            runnableScheduler.removeCallbacks(empty)
        }
    }

    fun schedule(token: WorkToken) {
        val empty = TokenTimeoutTask(1, this, token)
        synchronized(lock) {
            pendingTasks.put(token, empty)
        }
        runnableScheduler.postDelayed(empty, timeoutMillis)
    }
}
