/*
 * Writes the message under the Datadog tag when the predicate accepts the level, then the
 * throwable's stack trace as a second entry if one is given.
 */
package datadog.logging

import android.util.Log

class PredicateLogger(val predicate: (Int) -> Boolean) {
    fun log(level: Int, message: String, ex: Throwable?) {
        if (predicate(level)) {
            Log.println(level, "Datadog", message)

            ex?.let {
                Log.println(level, "Datadog", Log.getStackTraceString(it))
            }
        }
    }
}
