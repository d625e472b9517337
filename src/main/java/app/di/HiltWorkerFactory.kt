package app.di

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import dagger.internal.Provider

/**
 * The app's WorkManager factory, standing where Hilt's HiltWorkerFactory would (whose constructor
 * isn't public): builds each worker through the assisted factory the graph registered under the
 * worker's class name. A worker with no factory here is left to WorkManager's default, by
 * reflection.
 */
class HiltWorkerFactory(private val factories: Map<String, Provider<*>>) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? {
        // Returning null hands the worker to WorkManager's default factory; a provider whose value
        // is not a WorkerAssistedFactory is treated as missing.
        val factory = factories[workerClassName]?.get() as? WorkerAssistedFactory<*> ?: return null
        // The factory is fetched from its Provider on every call, and each call builds a new
        // worker.
        return factory.create(appContext, workerParameters)
    }
}
