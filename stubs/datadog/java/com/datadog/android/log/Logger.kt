// Stand-in for the Datadog Android SDK 1.x (not served): a logger that keeps its entries, tags and attributes in memory.
package com.datadog.android.log

import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

class Logger private constructor(
    val serviceName: String?,
    val loggerName: String?,
    val logcatLogsEnabled: Boolean,
    val bundleWithTraceEnabled: Boolean,
    val bundleWithRumEnabled: Boolean,
) {
    /** One logged entry, with the logger's tags and attributes as they were when it was logged. */
    data class Entry(
        val priority: Int,
        val message: String,
        val throwable: Throwable?,
        val attributes: Map<String, Any?>,
        val tags: Set<String>,
        val timestamp: Long,
    )

    private val tags = CopyOnWriteArraySet<String>()
    private val attributes = ConcurrentHashMap<String, Any?>()
    private val logged = CopyOnWriteArrayList<Entry>()

    /** Every entry this logger was sent, oldest first. */
    val entries: List<Entry> get() = logged.toList()

    fun addTag(tag: String) {
        tags.add(tag)
    }

    fun addAttribute(key: String, value: Any?) {
        attributes[key] = value
    }

    fun log(
        priority: Int,
        message: String,
        throwable: Throwable? = null,
        attributes: Map<String, Any?> = emptyMap(),
    ) {
        // Attributes of the call win over the logger's own attributes with the same key.
        val all = LinkedHashMap<String, Any?>(this.attributes)
        all.putAll(attributes)
        logged.add(Entry(priority, message, throwable, all, tags.toSet(), System.currentTimeMillis()))
        if (logcatLogsEnabled) {
            Log.println(priority, loggerName ?: serviceName ?: "Datadog", message)
        }
    }

    class Builder {
        private var serviceName: String? = null
        private var loggerName: String? = null
        private var logcatLogsEnabled = false
        private var bundleWithTraceEnabled = true
        private var bundleWithRumEnabled = true

        fun setServiceName(serviceName: String): Builder {
            this.serviceName = serviceName
            return this
        }

        fun setLoggerName(name: String): Builder {
            loggerName = name
            return this
        }

        fun setLogcatLogsEnabled(enabled: Boolean): Builder {
            logcatLogsEnabled = enabled
            return this
        }

        fun setBundleWithTraceEnabled(enabled: Boolean): Builder {
            bundleWithTraceEnabled = enabled
            return this
        }

        fun setBundleWithRumEnabled(enabled: Boolean): Builder {
            bundleWithRumEnabled = enabled
            return this
        }

        fun build(): Logger =
            Logger(serviceName, loggerName, logcatLogsEnabled, bundleWithTraceEnabled, bundleWithRumEnabled)
    }
}
