/*
 * Runs one of three jobs chosen by kind, casting target and payload to the types that job needs.
 * Kind 0 turns the crash data cached on an NdkCrashHandler into a RUM event and a log event, then
 * clears that cache. Kind 1 forwards an NdkCrashConsumer to a dispatcher. Any other kind launches
 * a Trusted Web Activity through an established custom tabs session. Kind 0 depends on
 * NdkCrashDirectoryTask having filled the handler's serialized fields first; without that it finds
 * nothing to report.
 */
package ndk.crash

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.datadog.android.v2.api.InternalLogger
import com.datadog.android.v2.api.context.NetworkInfo
import com.google.gson.JsonObject
import consumer.NdkCrashConsumer
import datadog.logging.LogEvent
import feature.Feature
import holder.NdkRumConsumerHolder
import launch.LauncherParams
import platform.PlatformInfo
import twa.SessionHolder
import twa.TrustedWebActivityService
import user.UserInfo
import java.util.Locale

class CrashReportRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Reports the last NDK crash to the RUM and Logs features, then clears the cached data.
                val handler = target as NdkCrashHandler
                val logEvent = payload as LogEvent

                var crashInfo: NdkCrashInfo? = null
                var lastViewEvent: JsonObject? = null
                var userInfo: UserInfo? = null
                var networkInfo: NetworkInfo? = null
                val serializedCrashInfo = handler.lastSerializedCrashLog
                val serializedLastViewEvent = handler.lastSerializedViewEvent
                val serializedUserInfo = handler.lastSerializedUserInformation
                val serializedNetworkInfo = handler.lastSerializedNetworkInformation

                // The view event, user info and network info are deserialized only when a crash
                // log exists. Without a crash log nothing is sent, but all four fields are still
                // cleared at the end.
                if (serializedCrashInfo != null) {
                    // If this yields null, no reporting happens below, and the cached strings are
                    // still discarded.
                    crashInfo = handler.crashInfoDeserializer.deserialize(serializedCrashInfo) as NdkCrashInfo?
                    if (serializedLastViewEvent != null) {
                        lastViewEvent = handler.viewEventDeserializer.deserialize(serializedLastViewEvent) as JsonObject?
                    }
                    if (serializedUserInfo != null) {
                        userInfo = handler.userInfoDeserializer.deserialize(serializedUserInfo) as UserInfo?
                    }
                    if (serializedNetworkInfo != null) {
                        networkInfo = handler.networkInfoDeserializer.deserialize(serializedNetworkInfo) as NetworkInfo?
                    }
                }
                if (crashInfo != null) {
                    val internalLogger = handler.internalLogger
                    val message = String.format(
                        Locale.US,
                        "NDK crash detected with signal: %s",
                        crashInfo.signalName
                    )
                    val stacktrace = crashInfo.stacktrace
                    val features = logEvent.features
                    val crashTimestamp = crashInfo.timestamp
                    // The default log attributes carry only the stack. They are replaced by a map
                    // with the three IDs only when all three can be read.
                    var ndkAttributes: Map<String, Any?> =
                        mapOf("error.stack" to stacktrace)

                    if (lastViewEvent != null) {
                        // ViewEventPropertyReader throws if a property is missing, is not an
                        // object, or lacks a primitive id. Any such failure is logged as a warning
                        // and becomes three nulls, so the report still goes ahead.
                        val triple = try {
                            val providerReader =
                                ViewEventPropertyReader(lastViewEvent)

                            Triple<String?, String?, String?>(
                                providerReader.invoke("application"),
                                providerReader.invoke("session"),
                                providerReader.invoke("view")
                            )
                        } catch (e: Exception) {
                            internalLogger.log(
                                InternalLogger.Level.WARN,
                                InternalLogger.Target.MAINTAINER,
                                "Cannot read application, session, view IDs data from view " + "event.",
                                e
                            )
                            Triple<String?, String?, String?>(null, null, null)
                        }

                        val applicationId =
                            triple.component1()

                        val sessionId = triple.component2()
                        val viewId = triple.component3()

                        // For example, a view event with application and session objects but no
                        // view object throws on "view", so only error.stack is attached.
                        if (applicationId != null && sessionId != null && viewId != null) {
                            ndkAttributes = mapOf(
                                "session_id" to sessionId,
                                "application_id" to applicationId,
                                "view.id" to viewId,
                                "error.stack" to stacktrace
                            )
                        }

                        // The RUM event is sent only when a last view event exists, and it carries
                        // that whole event rather than just the extracted IDs.
                        val rumConsumer =
                            features["rum"] as Feature?
                        if (rumConsumer != null) {
                            val eventData = mapOf(
                                "type" to "ndk_crash",
                                "timestamp" to crashTimestamp,
                                "signalName" to crashInfo.signalName,
                                "stacktrace" to stacktrace,
                                "message" to message,
                                "lastViewEvent" to lastViewEvent
                            )

                            rumConsumer.sendEvent(eventData)
                        } else {
                            internalLogger.log(
                                InternalLogger.Level.INFO,
                                InternalLogger.Target.USER,
                                "RUM feature is not registered, won't report NDK crash info " + "as RUM error.",
                                null as Throwable?
                            )
                        }
                    }
                    // The log event is sent whether or not a view event was found. Its network and
                    // user info may be null when their data was absent or failed to deserialize.
                    val logsConsumer =
                        features["logs"] as Feature?
                    if (logsConsumer != null) {
                        val eventData =
                            mapOf(
                                "loggerName" to "ndk_crash",
                                "type" to "ndk_crash",
                                "message" to message,
                                "attributes" to ndkAttributes,
                                "timestamp" to crashTimestamp,
                                "networkInfo" to networkInfo,
                                "userInfo" to userInfo
                            )
                        logsConsumer.sendEvent(eventData)
                    } else {
                        internalLogger.log(
                            InternalLogger.Level.INFO,
                            InternalLogger.Target.USER,
                            "Logs feature is not registered, won't report NDK crash info " + "as log.",
                            null as Throwable?
                        )
                    }
                }

                // Clearing all four fields after every run means each cached crash goes through
                // this path at most once, even when reporting was skipped.
                handler.lastSerializedViewEvent = null
                handler.lastSerializedUserInformation = null
                handler.lastSerializedCrashLog = null
                handler.lastSerializedNetworkInformation = null
            }

            1 -> {
                // Kind 1 only forwards the consumer; the holder supplies the dispatcher through
                // its listener's registry.
                val handler = target as NdkRumConsumerHolder
                val ndkConsumer = payload as NdkCrashConsumer
                synchronized(ndkConsumer) {}
                val listener = handler.listener
                val sdkLevel = PlatformInfo.sdkLevel
                listener.registry.dispatcher.submit(ndkConsumer)
            }

            else -> {
                val dataCollector = target as SessionHolder
                // A missing session throws before the destroyed check runs, so a holder without a
                // session fails even when it is destroyed.
                val session = dataCollector.session
                    ?: throw IllegalStateException("mSession is null in launchWhenSessionEstablished")

                val params = payload as LauncherParams

                // A destroyed holder launches nothing.
                if (dataCollector.destroyed) {
                    return
                }
                if (session != null) {
                    Log.d("TwaLauncher", "Launching Trusted Web Activity.")
                    val cachedSession =
                        dataCollector.session ?: throw NullPointerException("CustomTabsSession is required for launching a TWA")

                    val builder = params.intentBuilder
                    val packageName = cachedSession.componentName.packageName
                    // Pinning the intent to the session's component package routes it to the app
                    // that owns the session.
                    builder.intent.setPackage(packageName)

                    val sessionBundle = Bundle()
                    val session2 = cachedSession.callback
                    // The session binder, plus its ID when present, go in under the custom tabs
                    // extra keys so the receiving app can match the intent to the session.
                    sessionBundle.putBinder("android.support.customtabs.extra.SESSION", session2)

                    val id = cachedSession.sessionId
                    if (id != null) {
                        sessionBundle.putParcelable("android.support.customtabs.extra.SESSION_ID", id)
                    }
                    builder.intent.putExtras(sessionBundle)

                    val tabIntent = builder.build().intent
                    // The target URI goes on the built intent, which already holds the session
                    // extras added through the builder.
                    tabIntent.data = params.uri

                    // Marks the launch as a Trusted Web Activity rather than a plain custom tab.
                    tabIntent.putExtra(
                        "android.support.customtabs.extra.LAUNCH_AS_TRUSTED_WEB_ACTIVITY",
                        true
                    )

                    val urisToGrant = emptyList<Uri>()

                    val trustedIntentExtras = Bundle()
                    // Display mode and screen orientation are both passed as the fixed value 0.
                    trustedIntentExtras.putInt("androidx.browser.trusted.displaymode.KEY_ID", 0)

                    tabIntent.putExtra(
                        "androidx.browser.trusted.extra.DISPLAY_MODE",
                        trustedIntentExtras
                    )
                    tabIntent.putExtra("androidx.browser.trusted.extra.SCREEN_ORIENTATION", 0)

                    val context = dataCollector.context

                    val serviceIntent = Intent(context, TrustedWebActivityService::class.java)

                    // Whether the focus activity can be resolved is checked once and cached.
                    if (TrustedWebActivityService.isAvailable == null) {
                        TrustedWebActivityService.isAvailable =
                            serviceIntent.resolveActivityInfo(
                                context.packageManager,
                                0
                            ) != null
                    }

                    // The focus intent is attached only when the cached lookup is not false.
                    // FLAG_IMMUTABLE stops the receiving app from filling in or changing the
                    // wrapped intent.
                    if (TrustedWebActivityService.isAvailable != false) {
                        serviceIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        val serviceTask = PendingIntent.getActivity(
                            context, 0, serviceIntent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        tabIntent.putExtra(
                            "androidx.browser.customtabs.extra.FOCUS_INTENT",
                            serviceTask
                        )
                    }

                    val context2 = dataCollector.context
                    val tabIntent2 = tabIntent
                    val urisToGrant2 = urisToGrant
                    val iterator = urisToGrant2.iterator()

                    // Grants read access for each URI in the list to the intent's target package
                    // before the activity starts.
                    while (iterator.hasNext()) {
                        val uri = iterator.next()
                        val target = tabIntent2.getPackage()

                        context2.grantUriPermission(target, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }

                    // Starts the launch intent with no options bundle.
                    context2.startActivity(tabIntent2, null)
                }
            }
        }
    }
}
