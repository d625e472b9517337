/*
 * Wraps one e_2 handler that receives every log call, merging in logger-wide attributes and tags.
 * Builder.build reads the SDK core, its config and its feature, then makes the handler; with
 * bundleWithTraces it pairs that handler with an f_2 inside an oa.a_2 array. When the core, config
 * or feature is missing, createHandler reports an error and returns a g_2 instead, so build still
 * returns a logger.
 */
package app.logging2

import C7.m
import F0.g_2
import Pa.c_2
import com.datadog.android.v2.api.InternalLogger
import ha.b
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import la.d_2
import app.util6.e_2
import app.util6.f_2

class DatadogLogger(val handler: e_2) {
    /**
     * Thread-safe map of attributes added to every log call; per-call attributes with the same key
     * replace these.
     */
    val attributes: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Copy-on-write set, so tags can be added while other threads read them.
     */
    val tags: CopyOnWriteArraySet<String> = CopyOnWriteArraySet()

    fun log(
        level: Int,
        message: String,
        attributes: Map<String, Any>,
    ) {
        // Logger-wide attributes go in first so the per-call map, put second, wins on a shared
        // key: if both hold "user", the per-call value is sent.
        val allAttributes = mutableMapOf<String, Any?>().apply { putAll(this@DatadogLogger.attributes) }
        allAttributes.putAll(attributes)
        // The HashSet copy keeps tag changes made after this point out of this call.
        handler.l(level, message, allAttributes, HashSet(tags))
    }

    class Builder {
        var name: String? = null
        var bundleWithTraces = false
        var bundleWithRum = false

        fun build(): DatadogLogger {
            // The safe cast gives null when the core is not a c_2, which sends createHandler to
            // its fallback branch.
            val datadogCore = M9.a_2.a_5 as? c_2
            val config = datadogCore?.c()
            val feature = datadogCore?.d

            val handler: e_2 =
                if (bundleWithTraces) {
                    oa.a_2(
                        arrayOf<e_2>(
                            createHandler(datadogCore, config, feature),
                            f_2(config?.o ?: "unknown")
                        )
                    )
                } else {
                    createHandler(datadogCore, config, feature)
                }

            return DatadogLogger(handler)
        }

        fun createHandler(
            datadogCore: c_2?,
            config: O9.c_2?,
            feature: d_2?
        ): e_2 {
             // All three of core, config and feature must be non-null; the logger name falls back
             // to config.m_2 when unset.
             return if (datadogCore != null && config != null && feature != null) {
                oa.d_2(
                    name ?: config.m_2,
                    Rg.c_2(
                        config.o
                    ),
                    datadogCore,
                    feature.b_4,
                    bundleWithRum,
                    m()
                )
            } else {
                val kdocMessage =
                    "You're trying to create a Logger instance, but " +
                        "the SDK was not yet initialized. This Logger will not be able to send any " +
                        "messages. Please initialize the Datadog SDK first before creating a new " +
                        "Logger instance.\nPlease add the following code in your application's onCreate() method:\n" +
                        "val credentials = Credentials(\"<CLIENT_TOKEN>\", \"<ENVIRONMENT>\", " +
                        "\"<VARIANT>\", \"<APPLICATION_ID>\")\n" +
                        "Datadog.initialize(context, credentials, configuration, trackingConsent);"
                // Reports the missing initialization at ERROR level to the user target, then
                // g_2(22) becomes the returned handler.
                b.a.b(
                    InternalLogger.Level.ERROR,
                    InternalLogger.Target.USER,
                    kdocMessage,
                    null
                )
                 g_2(22)
            }
        }
    }
}
