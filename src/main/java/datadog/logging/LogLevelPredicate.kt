/*
 * Accepts a log level when it is at least SdkSettings' minimum, read again on every call.
 */
package datadog.logging

import sdkconfig.SdkSettings

object LogLevelPredicate : (Int) -> Boolean {
    override fun invoke(level: Int): Boolean {
        return level >= SdkSettings.instance.minLogLevel()
    }
}
