// Stand-in for the BlueConic Android SDK (not served): publishes events of one client; keeps them in memory.
package com.blueconic.plugin.events

import java.util.concurrent.CopyOnWriteArrayList

class BlueConicEventManager internal constructor() {
    private val published = CopyOnWriteArrayList<Event>()

    /** Events published through this manager, oldest first. */
    val publishedEvents: List<Event> get() = published.toList()

    fun publish(event: Event) {
        published.add(event)
    }
}
