/*
 * Declares one callback that receives a LogEvent.
 */
package ndk.crash

import datadog.logging.LogEvent

interface ContextConsumer {
    fun accept(callback: LogEvent)
}
