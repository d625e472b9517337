// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging is not served): the callbacks a message display reports to.
package com.google.firebase.inappmessaging

import com.google.android.gms.tasks.Task
import com.google.firebase.inappmessaging.model.Action

/** Handed to the app with each message it displays; the app reports what the user did with the message. */
interface FirebaseInAppMessagingDisplayCallbacks {
    enum class InAppMessagingDismissType {
        UNKNOWN_DISMISS_TYPE,
        AUTO,
        CLICK,
        SWIPE,
    }

    fun impressionDetected(): Task<Void>

    fun messageDismissed(dismissType: InAppMessagingDismissType): Task<Void>

    fun messageClicked(action: Action): Task<Void>
}
