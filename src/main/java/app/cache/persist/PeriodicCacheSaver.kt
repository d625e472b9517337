package app.cache.persist

import android.content.Context
import com.blueconic.impl.CommitLogImpl
import com.blueconic.impl.a_2
import java.io.ObjectOutputStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import logging.Logger

class PeriodicCacheSaver {
    var job: Job? = null
    /**
     * The loop runs only while the current time is before this epoch-millisecond value; it is not
     * set here, so if it is left at 0 the loop exits at once.
     */
    var deadline: Long = 0L
    val logger = Logger("BC_CLIENT")
    val durationMillis = 60_000L
    /**
     * If deadline is set durationMillis ahead, 60000 / 5000 gives about twelve saves.
     */
    val intervalMillis = 5_000L

    suspend fun runPeriodicSave(
        context: Context,
        commitLog: CommitLogImpl,
        requestLog: CommitLogImpl,
        cache: a_2
    ) {
        while (System.currentTimeMillis() < deadline) {
            try {
                // The wait comes before each save, so the first write happens one interval after
                // start; a cancellation thrown here is caught and ends the loop.
                delay(intervalMillis)
                saveState(context, commitLog, requestLog, cache)
            } catch (e: Exception) {
                // On failure the job reference is left in place
                return
            }
        }
        // Reached only on a normal exit after the deadline passes.
        job = null
    }

    private fun saveState(
        context: Context,
        commitLog: CommitLogImpl,
        requestLog: CommitLogImpl,
        cache: a_2
    ) {
        // Both logs go to i on every tick, whatever the cache check below decides.
        commitLog.i(context, "bc_commitlog_v2")
        requestLog.i(context, "bc_requestlog_v2")

        synchronized(cache) {
            // A true flag leads to exactly one write, because the flag is read and cleared
            // together under the cache's lock.
            val dirtySnapshot = synchronized(cache) {
                val flag = cache.c
                cache.c = false
                flag
            }

            // Only write the cache when it changed since the last save
            if (!dirtySnapshot) return

            cache.c = false

            // The cache is serialized whole into the private file bc_cache, replacing earlier
            // contents; the flag is already cleared, so a failed write is not retried until the
            // flag is set again.
            try {
                context.openFileOutput("bc_cache", Context.MODE_PRIVATE)
                    .use { fos ->
                        ObjectOutputStream(fos).use { it.writeObject(cache) }
                    }
            } catch (e: Exception) {
                // A failed cache write is ignored
            }
        }
    }
}
