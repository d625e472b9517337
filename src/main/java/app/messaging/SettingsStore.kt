/*
 * Like NotificationParams, an integer variant fixed at construction picks how the wrapped phase
 * object is used. Depending on the variant, phase is a configured Json decoder for keyword lists,
 * a measurement service that receives logged events, a MessageCallback completed by success or
 * error, or a string shown by toString for variant 3. Each method casts phase to its own role's
 * type, so calling it on an instance built for another role throws ClassCastException.
 */
package app.messaging

import app.compat.ToStringBooleanHelper

import navigation.ConfigLambda

import android.os.Bundle
import android.text.TextUtils

import callbacks.ResultCallback

import com.bravevan.cache.database.entities.taxonomy.KeywordsEntity

import java.util.ArrayList

import app.measurement.events.MeasurementCore
import measurement.LogEventTask
import measurement.MeasurementService
import measurement.EventListener
import app.measurement.events.DiagnosticLogger

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

import async.MessageCallback

import domain.contract.KeywordRepository

class SettingsStore : ResultCallback, EventListener {

    // Which role this instance plays; decides how phase is used.
    @JvmField
    val variant: Int

    // The wrapped object; its type depends on variant.
    @JvmField
    val phase: Any?

    constructor(phase: Any?, variant: Int) {
        this.variant = variant
        this.phase = phase
    }

    constructor(giftUseCase: KeywordRepository) {
        variant = 0
        phase = giftUseCase
    }

    /**
     * Variant 5 builds a Json configured by ConfigLambda(3); every other variant starts with an
     * empty ArrayList.
     */
    constructor(variant: Int) {
        this.variant = variant
        when (variant) {
            5 -> phase = Json(builderAction = ConfigLambda(3))
            else -> phase = ArrayList<Any?>()
        }
    }

    /** Decodes a JSON list of keywords with the wrapped Json instance. */
    fun decodeKeywords(s: String): List<KeywordsEntity>? {
        val json: Json = phase as Json
        // The nullable list serializer makes the input "null" decode to a null list instead of
        // throwing.
        return json.decodeFromString(ListSerializer(KeywordsEntity.serializer()).nullable, s)
    }

    /**
     * A null or empty appId drops the event, logging a warning with its name if the service has a
     * core. Otherwise a LogEventTask carrying this listener is posted to the service's scheduler.
     */
    override fun onEvent(appId: String?, name: String?, params: Bundle?) {
        val empty = TextUtils.isEmpty(appId)
        val service = phase as MeasurementService
        if (empty) {
            val core = service.core
            if (core != null) {
                val logger: DiagnosticLogger = core.logger
                MeasurementCore.checkInitialized(logger)
                logger.warning.log("AppId not known when logging event", name)
            }
            return
        }
        service.getScheduler().post(LogEventTask(this, appId, name, params))
    }

    override fun onError(message: String?) {
        // The error text is wrapped in a plain Exception so the callback fails with that message.
        val e = Exception(message)
        (phase as MessageCallback).setException(e)
    }

    override fun onSuccess(result: String?) {
        (phase as MessageCallback).setResult(result)
    }

    override fun toString(): String {
        return when (variant) {
            // Variant 3 passes "Phase('", the wrapped string and "')" to the helper; others use
            // the default Object text.
            3 -> ToStringBooleanHelper.appendWithSuffix(StringBuilder("Phase('"), phase as String?, "')")
            else -> super.toString()
        }
    }
}
