// Stand-in for the Lotame SDK (com.lotame:cc-android-sdk is not served): collects behaviours and keeps what bcp() sends in memory.
package com.lotame.android

import android.content.Context
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Lotame data collection. Behaviours added with [add] are queued; [bcp] moves the queue into
 * [sentBatches]. There is no Lotame server here, so no audience is ever extracted.
 */
class CrowdControl(
    val context: Context,
    val clientId: Int?,
    val protocol: Protocol,
) {
    /** The app passes no client id (null). */
    constructor(context: Context, protocol: Protocol) : this(context, null, protocol)

    enum class Protocol {
        HTTP,
        HTTPS,
    }

    /** One bcp() transfer: the behaviours sent and whether it opened the session (a page view). */
    data class Batch(val behaviours: List<Pair<String, String>>, val pageView: Boolean)

    private val queue = ArrayList<Pair<String, String>>()
    private val sent = ArrayList<Batch>()
    private var sessionTransmitted = false

    /** Batches sent by [bcp], oldest first. */
    val sentBatches: List<Batch> @Synchronized get() = sent.toList()

    /** Nothing has to be looked up before data can be sent. */
    fun isInitialized(): Boolean = true

    /** Starts a new session: the next [bcp] counts as a page view. */
    @Synchronized
    fun startSession() {
        sessionTransmitted = false
    }

    @Synchronized
    fun add(type: String, value: String) {
        queue.add(type to value)
    }

    @Synchronized
    @Throws(IOException::class)
    fun bcp() {
        sent.add(Batch(queue.toList(), !sessionTransmitted))
        queue.clear()
        sessionTransmitted = true
    }

    /** Audience membership comes from the Lotame server; with none reached there is no answer (null). */
    @Throws(IOException::class)
    fun getAudienceJSON(timeout: Long, timeUnit: TimeUnit): String? = null

    /** The same, without a timeout. */
    @Throws(IOException::class)
    fun getAudienceJSON(): String? = null
}
