// Stand-in for Firebase In-App Messaging (not served): holds the app's message display. No campaigns are fetched;
// a message reaches the display only when the host (a test playing Firebase) hands one to deliver().
package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.model.InAppMessage

class FirebaseInAppMessaging private constructor() {
    private var display: FirebaseInAppMessagingDisplay? = null

    fun setMessageDisplayComponent(messageDisplay: FirebaseInAppMessagingDisplay) {
        display = messageDisplay
    }

    fun clearDisplayListener() {
        display = null
    }

    /** Stand-in only: what Firebase does when a campaign's message is due; false when no display is registered. */
    fun deliver(message: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks): Boolean {
        val current = display ?: return false
        current.displayMessage(message, callbacks)
        return true
    }

    companion object {
        private val instance = FirebaseInAppMessaging()

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = instance
    }
}
