/*
 * A background worker that starts an immediate sync of the read-later repository on the IO
 * dispatcher. It turns the outcome into a WorkManager result.
 */
package com.bravevan.data.restructure.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.readlater.ReadLaterStore

class ReadItLaterSyncWorker(
    context: Context,
    params: WorkerParameters,  private val checkReadItLaterUseCase: ReadLaterStore
    ) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // The blocking sync runs off the caller's thread.
        return withContext(Dispatchers.IO) {
            try {
                checkReadItLaterUseCase.readLaterRepository.syncNow()
                Result.success()
            } catch (e: Throwable) {
                // Any thrown error ends the run as a failure, not a retry.
                Result.failure()
            }
        }
    }
}
