/*
 * Cancellation callback for a suspended wait on a future. A WorkerStoppedException cause first
 * stops the worker with its reason, and the future is then cancelled in every case, without
 * interrupting it.
 */
package app.work.worker

import androidx.work.ListenableWorker
import com.google.common.util.concurrent.ListenableFuture
import kotlin.jvm.internal.Lambda

class CancelFutureHandler(val worker: ListenableWorker, val future: ListenableFuture<Any>) : Lambda<Unit>(1), Function1<Throwable?, Unit> {

    override fun invoke(error: Throwable?) {
        if (error is WorkerStoppedException) {
            worker.stop(error.reason)
        }
        future.cancel(false)
    }
}
