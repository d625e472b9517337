// Stand-in for the BlueConic Android SDK (not served): hands out the event manager of a client.
package com.blueconic.plugin.events

import com.blueconic.impl.BlueConicClientImpl
import java.util.WeakHashMap

object BlueConicEventFactory {
    private val managers = WeakHashMap<BlueConicClientImpl, BlueConicEventManager>()

    /** The one event manager of [client]. */
    @JvmStatic
    @Synchronized
    fun getInstance(client: BlueConicClientImpl): BlueConicEventManager =
        managers.getOrPut(client) { BlueConicEventManager() }
}
