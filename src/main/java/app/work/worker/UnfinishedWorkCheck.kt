package app.work.worker

import app.work.logging.Logger
import kotlinx.coroutines.delay

// Logs the failure, waits with a linearly growing, capped delay and asks for another attempt
suspend fun checkForUnfinishedWork(e: Throwable, attempt: Long): Boolean {
    Logger.get().error(UnfinishedWorkListener.TAG, "Cannot check for unfinished work", e)
    // Example: attempt 2 waits 60000 ms; larger attempts stop at MAX_DELAY_MILLIS.
    val backoffDelay = Math.min(attempt * 30000, UnfinishedWorkListener.MAX_DELAY_MILLIS)
    delay(backoffDelay)
    return true
}
