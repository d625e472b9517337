// Stand-in for Firebase In-App Messaging (not served): a text of a message, with its colour.
package com.google.firebase.inappmessaging.model

class Text(val text: String?, val hexColor: String)
