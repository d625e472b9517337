/*
 * Holds one untyped payload whose meaning depends on type, which each constructor sets: a URL
 * string for 3, a logger for 6, a list built from a LongArray for 10, and an annotation map for
 * 11. The int-only constructor stores an AtomicInteger for any type except 11. Each method casts
 * payload to what it needs, so calling a method meant for another type fails with
 * ClassCastException. merge, size, a and toString treat payloads as maps from annotation class to
 * annotation. postJson, q and b work separately on a URL, a logger and a byte array.
 */
package app.state

import android.util.Base64
import android.util.JsonWriter
import android.util.Log
import android.view.View
import com.datadog.android.v2.api.InternalLogger
import com.datadog.android.v2.api.context.NetworkInfo
import com.google.gson.JsonParseException
import com.google.gson.n_2
import com.iab.omid.library.taboola.adsession.DeviceCategory
import com.iab.omid.library.taboola.adsession.OutputDeviceStatus
import mc.e_2
import mc.h_2
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

class ValueHolder : fi.g_2, V9.a_2, mc.g_2, Gb.a_2 {
    // Selects which of the holder's behaviours applies to the payload.
    val type: Int
    /**
     * Mutable and nullable; the int constructor with type 11 leaves it null, which size, a and
     * toString accept.
     */
    var payload: Any? = null

    constructor(payload: Any?, type: Int) {
        this.payload = payload
        this.type = type
    }

    constructor(url: String) {
        type = 3
        payload = url
    }

    constructor(internalLogger: Pa.h_2) {
        type = 6
        payload = internalLogger
    }

    constructor(i: Int) {
        type = i
        if (type != 11)
            payload = AtomicInteger(0)
    }

    // Builds a growable long list holding a copy of the given values.
    constructor(values: LongArray?) {
        type = 10
        val longList: F.p_2
        if (values != null) {
            val copy = values.copyOf()
            // The list starts with capacity equal to the copied size; b is used as the insertion
            // position and grows by the copied count.
            longList = F.E_2(copy.size)
            val start = longList.b
            // A negative position is rejected by throwing before anything is copied.
            if (start < 0) {
                B3.s_2.C("")
                throw NullPointerException()
            }
            if (copy.size != 0) {
                val required = copy.size + start
                val content = longList.a
                if (content.size < required) {
                    // Growth takes the larger of the needed size and 1.5 times current capacity:
                    // capacity 4 needing 7 grows to 7, and needing 5 grows to 6.
                    longList.a = content.copyOf(Math.max(required, content.size * 3 / 2))
                }
                val target = longList.a
                val end = longList.b
                if (start != end) {
                    target.copyInto(target, copy.size + start, start, end)
                }
                copy.copyInto(target, start, 0, copy.size)
                longList.b += copy.size
            }
        } else {
            // Null input gives an empty list with capacity 16.
            longList = F.E_2(16)
        }
        payload = longList
    }

    /**
     * Only primary is kept; i casts payload to List, so primary must be one for that call to work.
     */
    constructor(primary: T6.k_2?, secondary: T6.h_2?, tertiary: T6.g_2?) {
        type = 4
        payload = primary
    }

    override fun i(time: Long): List<*> {
        return payload as List<*>
    }

    /**
     * POSTs body as UTF-8 JSON to the URL in payload; any exception, such as a malformed URL or an
     * I/O error, comes back as a failure rather than being thrown.
     */
    fun postJson(body: String): Result<Unit> {
        var connection: HttpURLConnection? = null
        try {
            val urlConnection = URL(payload as String?).openConnection()
            connection = urlConnection as HttpURLConnection
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            val outputStream: OutputStream = connection.outputStream
            val bytes = body.toByteArray(Charsets.UTF_8)
            outputStream.write(bytes)
            outputStream.close()
            // Reading the response stream completes the request and throws for error statuses,
            // which turns them into a failure.
            connection.inputStream
            return Result.success(Unit)
        } catch (e: Exception) {
            return Result.failure(e)
        } finally {
            // Runs on success and on failure; connection is still null if the URL could not be
            // opened.
            connection?.disconnect()
        }
    }

    /**
     * Deserializes a serialized NetworkInfo; payload must be the logger from the type 6
     * constructor.
     */
    override fun q(o: Any?): Any? {
        val model = o as String
        try {
            try {
                return NetworkInfo.a_2.a(n_2.b(model).g())
            } catch (e: IllegalStateException) {
                // Rewrapping lets the outer handler log both failure kinds the same way.
                throw JsonParseException("Unable to parse json into type NetworkInfo", e)
            }
        } catch (e: JsonParseException) {
            (payload as Pa.h_2).a(
                InternalLogger.Level.ERROR,
                listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY),
                String.format(Locale.US, "Error while trying to deserialize the serialized NetworkInfo: %s", model),
                e
            )
            // Parse failures go to the maintainer and telemetry targets and yield null instead of
            // an exception.
            return null
        }
    }

    /**
     * Looks up the annotation stored under its class; a null map or a missing key gives null.
     */
    override fun a(annotationType: Class<*>?): Annotation? {
        val map = payload as HashMap<*, *>? ?: return null
        return map[annotationType] as Annotation?
    }

    override fun size(): Int {
        if (payload == null) {
            return 0
        } else {
            return (payload as HashMap<*, *>).size
        }
    }

    /**
     * Adds a noOutputDevice flag to the object from Cg.b.a; on a JSONException it logs and returns
     * the object without the flag.
     */
    fun createDeviceStatus(view: View): JSONObject {
        var noOutputDevice = false
        val deviceStatus = Cg.b.a(0, 0, 0, 0)
        val category: DeviceCategory
        val outputDeviceStatus: OutputDeviceStatus = Cg.d_2.a
        // Without a UiModeManager the category falls back to OTHER.
        val uiModeManager = Cg.a_2.b_4
        if (uiModeManager != null) {
            val i = uiModeManager.currentModeType
            if (i == 1) {
                category = DeviceCategory.MOBILE
            } else if (i == 4) {
                category = DeviceCategory.CTV
            } else {
                category = DeviceCategory.OTHER
            }
        } else {
            category = DeviceCategory.OTHER
        }
        // Output status is read only for TV mode (type 4); mobile (1) and other modes give
        // UNKNOWN, so the flag is true only for a CTV with NOT_DETECTED.
        val status = if (category != DeviceCategory.CTV) OutputDeviceStatus.UNKNOWN else Cg.d_2.a
        if (status == OutputDeviceStatus.NOT_DETECTED) {
            noOutputDevice = true
        }
        try {
            deviceStatus.put("noOutputDevice", noOutputDevice)
            return deviceStatus
        } catch (e: JSONException) {
            Log.e("OMIDLIB", "Error with setting output device status", e)
            return deviceStatus
        }
    }

    override fun toString(): String {
        // Only type 11 prints its map, with "[null]" when the map is absent; other types use the
        // default object string.
        when (type) {
            11 -> {
                val map = payload as HashMap<*, *>?
                return if (map == null) "[null]" else map.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Returns -1 whatever time is passed, and f returns 0 for any index.
     */
    override fun e(time: Long): Int {
        return -1
    }

    override fun f(index: Int): Long {
        return 0L
    }

    companion object {
        @JvmStatic
        fun merge(first: ValueHolder?, second: ValueHolder?): ValueHolder? {
            if (first != null) {
                val firstMap = first.payload as HashMap<*, *>?
                if (firstMap != null && !firstMap.isEmpty()) {
                    if (second != null) {
                        val secondMap = second.payload as HashMap<*, *>?
                        if (secondMap != null && !secondMap.isEmpty()) {
                            val mergedMessages = HashMap<Class<*>, Annotation>()
                            for (annotation in (secondMap.values as Collection<Annotation>)) {
                                mergedMessages[annotation.annotationClass.java] = annotation
                            }
                            // Inserted after second's values, so first wins on a shared annotation
                            // class: first {A1,B1} and second {A2,C2} merge to {A1,B1,C2}.
                            for (annotation in (firstMap.values as Collection<Annotation>)) {
                                mergedMessages[annotation.annotationClass.java] = annotation
                            }

                            return ValueHolder(mergedMessages, 11)
                        }
                    }
                    return first
                }
            }
            return second
        }
    }

    @Throws(IOException::class)
    override fun b(writer: JsonWriter) {
        val instance = h_2.b
        writer.name("params").beginObject()
        val key = payload as ByteArray
        val length = key.size
        // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output.
        val digest = Base64.encodeToString(key, 0)
        if (length < 10000) {
            writer.name("body").value(digest)
        } else {
            val md5 = e_2.n(digest, "MD5")
            if (md5 != null) {
                writer.name("bodydigest").value(md5)
            }
        }
        writer.name("bodylength").value(length.toLong())
        writer.endObject()
    }

    override fun d(): Int {
        return 1
    }
}
