/*
 * Lets a coroutine wait on a ListenableFuture without blocking. A finished future is read
 * directly, and thread interrupts are not allowed to abort that read.
 */
package app.work.worker

import androidx.work.DirectExecutor
import androidx.work.ListenableWorker
import app.work.logging.Logger
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlinx.coroutines.suspendCancellableCoroutine

val TAG = Logger.tagWithPrefix("WorkerWrapper")

suspend fun awaitFuture(future: ListenableFuture<Any>, worker: ListenableWorker): Any? {
    try {
        // A finished future is read at once, with ExecutionException unwrapped to its cause.
        if (future.isDone) {
            return getUninterruptibly(future)
        }
    } catch (e: ExecutionException) {
        throw e.cause!!
    }
    // Otherwise the future's listener resumes the continuation. Cancelling the coroutine cancels
    // the future and stops the worker if the worker was stopped.
    return suspendCancellableCoroutine<Any?> { cont ->
        future.addListener(RunnableTask(0, future, cont), DirectExecutor.INSTANCE)
        cont.invokeOnCancellation(CancelFutureHandler(worker, future))
    }
}

fun <V> getUninterruptibly(future: Future<V>): V {
    var interrupted = false
    // An interrupt only causes a retry. The interrupt flag is restored before returning or
    // throwing, so callers still see it.
    while (true) {
        val value: V
        try {
            value = future.get()
        } catch (e: InterruptedException) {
            interrupted = true
            continue
        } catch (e: Throwable) {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
            throw e
        }
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
        return value
    }
}
