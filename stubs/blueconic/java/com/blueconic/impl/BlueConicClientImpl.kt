// Stand-in for the BlueConic Android SDK (com.blueconic:blueconic-android-lib is not served): a client that keeps profile values and events in memory.
package com.blueconic.impl

import android.content.Context
import com.blueconic.plugin.util.Segment
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The BlueConic client. There is no BlueConic server here, so no profile id is ever assigned and no
 * segment is ever computed; the profile values set and the events created are kept.
 */
class BlueConicClientImpl(val context: Context) {
    /** An event created through [createEvent]. */
    data class CreatedEvent(val eventType: String, val properties: Map<String, String>)

    private val profileValues = ConcurrentHashMap<String, String>()
    private val created = CopyOnWriteArrayList<CreatedEvent>()

    /** Assigned by the BlueConic server on its first answer; none is reached here. */
    val profileId: String? = null

    /** Segments are computed by the BlueConic server; none is reached here. */
    val segments: List<Segment> = emptyList()

    /** Events created through this client, oldest first. */
    val createdEvents: List<CreatedEvent> get() = created.toList()

    /** The value set for the property, or "" when it has none. */
    fun getProfileValue(property: String): String = profileValues[property] ?: ""

    fun setProfileValue(property: String, value: String) {
        profileValues[property] = value
    }

    fun createEvent(eventType: String, properties: Map<String, String>) {
        created.add(CreatedEvent(eventType, HashMap(properties)))
    }
}
