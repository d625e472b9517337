// Stand-in for the Datadog Timber integration (com.datadoghq:dd-sdk-android-timber is not served): forwards Timber logs to a Logger.
package com.datadog.android.timber

import com.datadog.android.log.Logger
import timber.log.Timber

class DatadogTree(private val logger: Logger) : Timber.Tree() {
    init {
        // Marks every entry that came through Timber.
        logger.addTag("android:timber")
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        logger.log(priority, message, t)
    }
}
