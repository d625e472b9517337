// Stand-in for Firebase In-App Messaging (not served): a button of a message.
package com.google.firebase.inappmessaging.model

class Button(val text: Text, val buttonHexColor: String)
