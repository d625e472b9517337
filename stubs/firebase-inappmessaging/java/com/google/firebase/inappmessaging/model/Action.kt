// Stand-in for Firebase In-App Messaging (not served): what a click on a message does (its URL, and the button clicked).
package com.google.firebase.inappmessaging.model

class Action(val actionUrl: String?, val button: Button?)
