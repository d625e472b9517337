/*
 * Sends push-notification events to a Datadog logger that each instance builds once, named
 * "[Notif]" and bundled with RUM and trace context. logPush builds a message from the action name,
 * title and body, and attaches the notification fields as attributes.
 */
package app.analytics.push

import com.datadog.android.log.Logger as DatadogLogger
import com.bravevan.domain.analytics.datadog.ACTION

class Logger2 {

    val logger: DatadogLogger

    init {
        val builder = DatadogLogger.Builder()
        builder.setBundleWithRumEnabled(true)
        builder.setBundleWithTraceEnabled(true)
        builder.setLoggerName("[Notif]")
        logger = builder.build()

    }

    public fun logPush(action : ACTION, title : String?, body : String?, message_id : String?, image :String?) {

        // A null title or body is joined in as the text "null".
        var message = title + " " + body
        var message2 = "[Notif] " + action.actionName + "Push " + message
        val createMap = mapOf(
            "provider" to "google",
            "title" to title,
            "message_id" to message_id,
            "action" to action.actionName,
            "image" to image,
            "body" to body,
            "version" to "4.4.13"
        )
        logger.log(4,message2,attributes = createMap)

    }
}
