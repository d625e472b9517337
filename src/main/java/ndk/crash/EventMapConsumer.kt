/*
 * Declares a callback that takes an event map, a LogEvent and session info.
 */
package ndk.crash

import datadog.logging.LogEvent
import session.SessionInfo

interface EventMapConsumer {

    fun consume(map: Map<String, Any?>, callback: LogEvent, info: SessionInfo)
}
