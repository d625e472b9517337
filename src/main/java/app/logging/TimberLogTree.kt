/*
 * Forwards each Timber log call to DatadogLogger with its priority and message. The tag and
 * throwable are dropped, and "android:timber" is added to the logger's tags once at construction.
 */
package app.logging

import app.logging2.DatadogLogger
import timber.log.Timber

class TimberLogTree(val logger: DatadogLogger) : Timber.Tree() {

    init {
        logger.tags.add("android:timber")
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
       logger.log(priority, message, emptyMap())
    }
}
