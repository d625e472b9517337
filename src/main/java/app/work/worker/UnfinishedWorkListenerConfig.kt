/*
 * Holds a WorkManager-prefixed log tag and one hour expressed in milliseconds, which is 3,600,000.
 */
package app.work.worker

import androidx.work.Logger
import java.util.concurrent.TimeUnit

object UnfinishedWorkListenerConfig {
    val TAG: String = Logger.tagWithPrefix("UnfinishedWorkListener")
    val ONE_HOUR_MILLIS: Long = TimeUnit.HOURS.toMillis(1)
}
