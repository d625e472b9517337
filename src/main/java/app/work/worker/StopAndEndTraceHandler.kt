/*
 * Completion callback for a worker's future. A WorkerStoppedException cause stops the worker with
 * its reason. When tracing is on and a name exists, the callback also closes the asynchronous
 * trace section for the work spec. API 29 and later call the end method directly, while older
 * platforms find it by reflection.
 */
package app.work.worker

import android.os.Build
import android.os.Trace
import androidx.work.ListenableWorker
import app.tracing.Tracing
import app.tracing.TracingApi29
import app.util.ParcelHelper
import kotlin.jvm.internal.Lambda

class StopAndEndTraceHandler(val worker: ListenableWorker, val tracingEnabled: Boolean, val traceName: String?, val wrapper: WorkerWrapper) : Lambda<Unit>(1), Function1<Throwable?, Unit> {

    override fun invoke(error: Throwable?) {
        if (error is WorkerStoppedException) {
            val reason = error.reason
            worker.stop(reason)
        }

        if (tracingEnabled && traceName != null) {
            val tracer: ParcelHelper = wrapper.configuration.tracer
            // Async sections are matched by name and cookie, so this hash must equal the cookie
            // the section was opened with.
            val id = wrapper.workSpec.hashCode()
            if (Build.VERSION.SDK_INT >= 29) {
                TracingApi29.endAsyncSection(id, Tracing.truncatedLabel(traceName))
            } else {
                val label = Tracing.truncatedLabel(traceName)
                try {
                    // Older platforms only expose asyncTraceEnd through reflection
                    if (Tracing.asyncTraceEndMethod == null) {
                        // The lookup runs once and is cached in Tracing. The signature is (long
                        // tag, String name, int cookie), and the method is invoked with a null
                        // receiver because it is static.
                        val singleParameterStartArgs = arrayOf(java.lang.Long.TYPE, String::class.java, Int::class.javaPrimitiveType!!)
                        Tracing.asyncTraceEndMethod = Trace::class.java.getMethod("asyncTraceEnd", *singleParameterStartArgs)
                    }
                    Tracing.asyncTraceEndMethod.invoke(null as Any?, Tracing.traceTagApp, label, id)
                } catch (exception: Exception) {
                    Tracing.handleException("asyncTraceEnd", exception)
                }
            }
        }
    }
}
