// Stand-in for Firebase Realtime Database (not served): the value read at one location.
package com.google.firebase.database

class DataSnapshot internal constructor(
    /** The stored value: a String, Boolean, Long, Double, or a Map for a node; null when nothing is stored. */
    val value: Any?,
) {
    fun exists(): Boolean = value != null
}
