// Stand-in for the Datadog Android SDK 1.x (not served): the feature switches passed to Datadog.initialize.
package com.datadog.android.core.configuration

class Configuration internal constructor(
    val logsEnabled: Boolean,
    val tracesEnabled: Boolean,
    val crashReportsEnabled: Boolean,
    val rumEnabled: Boolean,
    val trackInteractions: Boolean,
    val trackLongTasks: Boolean,
) {
    class Builder(
        private val logsEnabled: Boolean,
        private val tracesEnabled: Boolean,
        private val crashReportsEnabled: Boolean,
        private val rumEnabled: Boolean,
    ) {
        private var trackInteractions = false
        private var trackLongTasks = false

        fun trackInteractions(): Builder {
            trackInteractions = true
            return this
        }

        fun trackLongTasks(): Builder {
            trackLongTasks = true
            return this
        }

        fun build(): Configuration =
            Configuration(logsEnabled, tracesEnabled, crashReportsEnabled, rumEnabled, trackInteractions, trackLongTasks)
    }
}
