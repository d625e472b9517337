/*
 * Collects SDK errors in an in-memory stash and sends them to a logging endpoint. Entries are
 * added through recordError and its wrappers, which drop everything while CoreSettings.isEnabled
 * is false. A fatal crash also writes the whole stash as JSON under the "ntv_error" key.
 * postErrorLogs sends that persisted list first, then the in-memory stash, and clears both.
 * Sending happens on the object's first use and, through the registered observer, each time the
 * app goes to the background.
 */
package com.sydalor.core

import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import util.ConfigEntry

internal object CoreErrorReporting {
    private val errorStash: ConfigEntry<CoreCompositeError> = ConfigEntry(null, ArrayList())

    /**
     * Runs on the first access to the object. The launch defers the first post and the observer
     * registration to a main-thread coroutine.
     */
    init {
        if (CoreSettings.isEnabled) {
            MainScope().launch {
                postErrorLogs()
                ProcessLifecycleOwner.get()
                    .lifecycle
                    .addObserver(CoreErrorUtil.NativoErrorLifecycleListener())
            }
        }
    }

    fun recordError(error: CoreCompositeError) {
        // An entry needs a message or a throwable, so one with both fields null is dropped.
        if (CoreSettings.isEnabled &&
            ((error.contextMsg != null) || (error.anyError != null))
        ) {
            errorStash.add(error)
        }
    }

    fun reportHttpError(
        response: CoreResponse,
        message: String?,
        relatedUrl: String
    ) {
        // Only statuses outside 200..399 are recorded. For example, 404 or 500 is recorded, but
        // 302 is not.
        if (response.status < 200 || response.status >= 400) {
            val errorMessage = "$message : ${response.body} HttpStatus: ${response.status}"
            val error = CoreCompositeError(null, errorMessage, relatedUrl)
            recordError(error)
        }
    }

    fun reportMessage(contextMsg: String) {
        val error = CoreCompositeError(null, contextMsg)
        recordError(error)
    }

    fun reportFatalException(e: Throwable) {
        val errorEntry = CoreCompositeError(e, "Uncaught Acme Exception")
        errorEntry.isFatal = true
        recordError(errorEntry)
        // The stash is persisted so it can be posted on the next start.
        val serializedErrorStack = try {
            Json {
                isLenient = true
            }.encodeToString(ListSerializer(CoreCompositeError.serializer()), errorStash.toList())
        } catch (e: Throwable) {
            Log.e("AcmeSDK: Failed to serialize error stash", e)
            null
        }
        // When serialization fails, null is passed here as the stored value.
        CoreUtil.set(
            "ntv_error", serializedErrorStack
        )
    }

    fun recordErrorOnce(error: CoreCompositeError) {
        // Uses the stash's containment check, so an entry already in the stash is not added again.
        if ((error in errorStash).not()) {
            recordError(error)
        }
    }

    // Sends the errors persisted by an earlier session first, then the current ones.
    suspend fun postErrorLogs() {
        try {
            val url = "https://errors.example/clientErrorLogging?ntv_sdk=${CoreUtil.sdkVersion}"
            val previousSessionErrorStashStr = CoreUtil.get("ntv_error")
            if (previousSessionErrorStashStr != null) {
                // This local list shadows the field only inside the if block. The loop below sends
                // the in-memory stash.
                val errorStash = Json.decodeFromString(JsonArray.serializer(), previousSessionErrorStashStr)
                errorStash.forEach {
                    CoreRequestService.send(url, it)
                }
            }
            errorStash.forEach {
                CoreRequestService.send(url, it)
            }
            // Clearing is reached only if the decode and every send returned. If any of them
            // throws, the catch only logs, and both stashes are kept to be sent again, including
            // entries that were already sent.
            errorStash.clear()
            CoreUtil.set("ntv_error", null)
        } catch (e: Throwable) {
            Log.e("Failed to post error logs", e)
        }
    }
}
