// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served): one value and where it came from.
package com.google.firebase.remoteconfig

/** A Remote Config value: its text and its source (static, default or remote). */
interface FirebaseRemoteConfigValue {
    fun asString(): String

    fun getSource(): Int
}
