/*
 * Bridges media player events and one JSON decode through a single untyped target, whose meaning
 * depends on the constructor used. decodePrimarySection casts target to Json and so needs the
 * variant 6 constructor. The two publish methods cast it to MeasurementSession instead. Each
 * publish call first validates its arguments, then checks the session, and only then builds a JSON
 * payload with player and device volume and sends it to publishMediaEvent in the publisher's web
 * view.
 */
package app.media.bridge

import checks.SessionChecks

import com.bravevan.cache.database.entities.taxonomy.PrimarySectionEntity

import jsbridge.JsBridge

import jsonutil.JsonUtils

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

import measurement.MeasurementSession

import org.json.JSONObject

import ui.ThemedContext

import volume.DeviceVolume

class MediaBridge {

    /**
     * Each method casts this field to the type it needs, so calling a method on an instance built
     * around another type throws ClassCastException.
     */
    var target: Any? = null

    constructor()

    // Variant 6 holds the JSON decoder, every other variant an empty map.
    constructor(variant: Int) {
        target = if (variant == 6) {
            Json { ignoreUnknownKeys = true }
        } else {
            emptyList<Any?>().associateWith { it }
        }
    }

    constructor(target: Any?) {
        this.target = target
    }

    constructor(context: ThemedContext) {
        this.target = context
    }

    fun decodePrimarySection(value: String?): PrimarySectionEntity? {
        if (value == null) return null
        // The nullable serializer lets the JSON text null decode to null, and ignoreUnknownKeys
        // drops fields that PrimarySectionEntity does not declare.
        return (this.target as Json).decodeFromString(PrimarySectionEntity.Companion.serializer().nullable, value)
    }

    fun publishStart(duration: Float, volume: Float) {
        // Duration must be strictly positive, so 0.0 is rejected; the volume bounds are inclusive,
        // so 1.0 passes and 1.01 throws.
        if (duration <= 0.0f) {
            throw IllegalArgumentException("Invalid Media duration")
        }
        if (volume < 0.0f || volume > 1.0f) {
            throw IllegalArgumentException("Invalid Media volume")
        }
        val session = this.target as MeasurementSession
        // This runs only after both arguments have passed validation, so a bad argument throws
        // before the session is touched.
        SessionChecks.verifyActive(session)
        val msg = "start" // Constant string for action
        val data = JSONObject().apply {
            JsonUtils.put(this, "duration", duration)
            JsonUtils.put(this, "mediaPlayerVolume", volume)
            // The device level is read from the shared singleton at send time, alongside the
            // player volume passed in.
            JsonUtils.put(this, "deviceVolume", DeviceVolume.getInstance().level)
        }
        JsBridge.callFunction(
            session.publisher.getWebView(),
            "publishMediaEvent",
            msg,
            data
        )
    }

    /**
     * Works like publishStart without a duration, with the same inclusive 0 to 1 volume check.
     */
    fun publishVolumeChange(volume: Float) {
        if (volume < 0.0f || volume > 1.0f) {
            throw IllegalArgumentException("Invalid Media volume")
        }
        val session = this.target as MeasurementSession
        SessionChecks.verifyActive(session)
        val msg = "volumeChange" // Constant string for action
        val data = JSONObject().apply {
            JsonUtils.put(this, "mediaPlayerVolume", volume)
            JsonUtils.put(this, "deviceVolume", DeviceVolume.getInstance().level)
        }
        JsBridge.callFunction(
            session.publisher.getWebView(),
            "publishMediaEvent",
            msg,
            data
        )
    }
}
