/*
 * A background worker whose doWork does nothing and returns success on every run.
 */
package com.bravevan.data.restructure.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class ArticlesDatabaseSyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params)  {
    override suspend fun doWork(): Result = Result.success()
}
