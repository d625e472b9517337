/*
 * Wraps a value and an extra slot under an integer type; each constructor fixes a type and the
 * matching pair, and each method casts both slots to what it expects. The registry form pairs a
 * TokenRegistry with a private lock object that the registry accessors synchronize on. The log
 * form serializes events with a MappingProvider and InternalLogger. The observer methods pass
 * results from a parent observer to the downstream one in extra, and the ad methods read a tv and
 * a ViewGroup. A method whose casts do not match the constructed pair throws ClassCastException.
 */
package app.core

import persistence.EventWriter
import callbacks.Callback
import rx.SingleObserver
import singles.SingleChain.ParentObserver
import crashlytics.FileStore
import work.TokenRegistry
import work.WorkToken
import workspec.WorkId
import motion.AnimationEndState
import batch.BatchWriter
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.AnimationEndReason
import com.bravevan.myapplication.AdvanceNewsApplication
import com.datadog.android.log.model.LogEvent
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.android.gms.internal.ads.Pc_2
import com.google.android.gms.internal.ads.Yu
import com.google.android.gms.internal.ads.tv
import io.reactivex.internal.disposables.DisposableHelper
import java.io.File
import java.io.IOException
import org.json.JSONObject
import app.auth2.MappingProvider
import datadog.logging.InternalLogger
import disposables.Disposable
import serialization.serializeModel

class TypedWrapper(val type: Int, val value: Any?, var extra: Any?) : EventWriter, Callback, Pc_2, SingleObserver {
    override fun toString(): String {
        return when (type) {
            2 -> "AnimationResult(endReason=${extra as AnimationEndReason}, endState=${value as AnimationEndState})"
            4 -> "AdErrorEvent: [error=${value as AdError}]"
            else -> super.toString()
        }
    }

    /**
     * extra gets a fresh object used only as a monitor, so containsId, getEntry, getWorkSpecs and
     * findEntry all serialize on it.
     */
    constructor(registry: TokenRegistry?) : this(CONSTRUCTOR_1, value = registry, extra = Any())

    fun containsId(id: WorkId?): Boolean {
        synchronized(extra!!) {
            return ((value as TokenRegistry).tokens as LinkedHashMap<Any?, Any?>).containsKey(id)
        }
    }

    constructor(mappingProvider: MappingProvider, internalLogger: InternalLogger) : this(CONSTRUCTOR_3, value = mappingProvider, extra = internalLogger)

    constructor(error: AdError) : this(CONSTRUCTOR_4, value = error, extra = null)

    constructor(tv: tv, c: ViewGroup?) : this(CONSTRUCTOR_5, value = tv, extra = c)

    fun createMarkerFile() {
        val markerName = value as String
        try {
            val fileStore = extra as FileStore
            // createNewFile leaves an existing marker in place and returns false rather than
            // failing. Only an IOException is caught and logged, so the caller never sees it.
            File(fileStore.filesDir, markerName).createNewFile()
        } catch (ioe: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $markerName", ioe)
        }
    }

    override fun c() {
        val keys = Yu.f0
        val map = (value as tv).m()

        if (map != null) {
            var i = 0
            val d = keys.d
            // Keys are scanned in order up to keys.d; a null value for a key just moves on to the
            // next key.
            while (i < d) {
                run {
                    val key = keys[i] as String
                    when (map[key]) {
                        null -> return@run
                        else -> {
                            (value as View.OnClickListener).onClick(extra as ViewGroup)
                            // This return leaves c entirely, so the click fires at most once, for
                            // the first key present in the map. A null map fires nothing.
                            return
                        }
                    }
                }
                i++
            }
        }
    }

    fun getEntry(id: WorkId): WorkToken? {
        synchronized(extra!!) {
            return (value as TokenRegistry).getEntry(id)
        }
    }

    fun getWorkSpecs(workSpecId: String): List<*>? {
        synchronized(extra!!) {
            return (value as TokenRegistry).getEntries(workSpecId)
        }
    }

    fun findEntry(id: WorkId?): WorkToken? {
        synchronized(extra!!) {
            return (value as TokenRegistry).findEntry(id)
        }
    }

    companion object {
        private const val CONSTRUCTOR_1 = 1
        private const val CONSTRUCTOR_3 = 3
        private const val CONSTRUCTOR_4 = 4
        private const val CONSTRUCTOR_5 = 5
        private const val CONSTRUCTOR_7 = 7
    }

    /**
     * value must be the parent observer and extra the downstream observer. Errors and successes go
     * straight to extra, while the upstream disposable is stored in the parent.
     */
    override fun onError(p0: Throwable?) {
        (extra as SingleObserver).onError(p0)
    }

    override fun onSubscribe(d: Disposable?) {
        // DisposableHelper.replace swaps in the new disposable without disposing any previous one.
        DisposableHelper.replace(value as ParentObserver, d)
    }

    override fun onSuccess(t: Any?) {
        (extra as SingleObserver).onSuccess(t)
    }

    override fun writeEvent(writer: BatchWriter, event: Any?): Boolean {
        val logEvent = event as LogEvent
        // When serialization yields null, the call returns false and nothing is written.
        val bytes: ByteArray = serializeModel(value as MappingProvider, logEvent, extra as InternalLogger)
            ?: return false

        // Locking on this keeps concurrent writeEvent calls on one wrapper from writing to a
        // writer at the same time.
        synchronized(this) {
            val result = writer.write(bytes)
            return result
        }
    }

    override fun e(event: MotionEvent) {
        (value as View.OnTouchListener).onTouch(null, event)
    }

    override fun zza(): JSONObject? {
        return (value as tv).r()
    }

    override fun zzb(): JSONObject? {
        return (value as tv).p()
    }

    /**
     * Type 7 takes fixed string values for both slots; the application argument itself is not
     * stored.
     */
    constructor(application: AdvanceNewsApplication?) : this(
        CONSTRUCTOR_7,
        "https://publisher.blueconic.example",
        ""
    )
}
