/*
 * Reads typed notification parameters from a copied Bundle, and also serves several unrelated
 * roles chosen by the integer variant fixed in each constructor. The single wrapped object is cast
 * to whatever type the active role needs. In the Bundle role (variant 16), getValue resolves each
 * key, falling back from the "gcm.n." prefix to "gcm.notification.". Every typed getter (boolean,
 * integer, long, JSON array, light settings, vibration timings, localized strings) builds on
 * getValue and logs then returns null on malformed input. Other methods treat the wrapped object
 * as a telemetry payload sent over a binder, a buffer pool for copying a stream to a file, a
 * context for a one-time ads flag setup under a lock, or a string for toString.
 */
package app.messaging

import mp4.ToStringHelper

import contexts.ActivityContextModule

import remote.MessageReceiver

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.internal.ads.Ab_2
import com.google.android.gms.internal.ads.Jc_2
import com.google.android.gms.internal.ads.KN
import com.google.android.gms.internal.ads.L10
import com.google.android.gms.internal.ads.M10
import com.google.android.gms.internal.ads.Nb_2
import com.google.android.gms.internal.ads.S00
import com.google.android.gms.internal.ads.mc_2
import com.google.android.gms.internal.ads.ob_2
import com.google.android.gms.internal.ads.qv
import com.google.android.gms.internal.ads.tc_2
import com.google.android.gms.internal.ads.ub_2
import com.google.android.gms.internal.ads.ud_2
import com.google.android.gms.internal.ads.x10
import com.google.android.gms.internal.ads.xb_2
import com.google.android.gms.internal.ads.yb_2
import com.google.android.gms.internal.ads.zb_2

import consumers.ValueConsumer

import scopes.ViewScope

import adsinit.AdsRegistry

import apis.ApiDescriptor

import binder.BaseProxy
import binder.ParcelHelper

import clients.BaseClient

import delegates.Delegate

import domain.contract.KeywordRepository

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Arrays
import java.util.MissingFormatArgumentException

import encoding.DataWriter
import encoding.PuzzleWebViewClient

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import async.MessageCallback
import async.TaskImpl

import pools.BufferPool

import telemetry.TelemetryClient
import telemetry.TelemetryLogging
import telemetry.TelemetryService

import wrappers.PackageWrappers

/**
 * Implements several callback interfaces at once, but each method only works for the variant whose
 * constructor stored a matching object. A cast inside a method throws ClassCastException when the
 * wrapped object has another type.
 */
class NotificationParams : MessageReceiver, KN, Delegate, qv, ValueConsumer, DataWriter {

    // Which role this instance plays; decides how notificationExtra is used.
    @JvmField
    val variant: Int

    // The wrapped object; a notification bundle copy when variant is 16.
    @JvmField
    val notificationExtra: Any?

    constructor() {
        // Variant 14 wraps a fresh TaskImpl.
        variant = 14
        notificationExtra = TaskImpl<Any?>()
    }

    /**
     * The provider argument is not kept; only value is stored, and the else branch of a() later
     * reads it back as Nb_2.
     */
    constructor(provider: L10?, value: Nb_2?) {
        variant = 10
        notificationExtra = value
    }

    /**
     * General constructor; the caller picks the role by passing the variant number alongside the
     * object it expects.
     */
    constructor(value: Any?, variant: Int) {
        this.variant = variant
        notificationExtra = value
    }

    /**
     * Variant 0 keeps the repository as the wrapped object.
     */
    constructor(giftUseCase: KeywordRepository) {
        variant = 0
        notificationExtra = giftUseCase
    }

    /**
     * Variant 16 is the notification-parameter role that getValue and copyWithoutGcmKeys cast back
     * to Bundle.
     */
    constructor(notificationExtras: Bundle?) {
        variant = 16
        // A null bundle is rejected immediately, so the Bundle getters never see a null wrapped
        // object.
        if (notificationExtras == null) {
            throw NullPointerException("data")
        }
        // Copies the bundle, so later puts or removes on the caller's Bundle do not change what
        // the getters read.
        notificationExtra = Bundle(notificationExtras)
    }

    /**
     * The scope is not stored; only the view is wrapped, under variant 12.
     */
    constructor(view: View?, scope: ViewScope?) {
        variant = 12
        notificationExtra = view
    }

    /**
     * For variant 9, passes field f of the wrapped x10 to the consumer's v. Every other variant
     * casts the argument to M10 and hands it the wrapped object as an Nb_2.
     */
    override fun a(o: Any?) {
        val target = notificationExtra
        when (variant) {
            9 -> {
                val consumer = o as ud_2
                val flag = S00.L0
                consumer.v((target as x10).f)
                return
            }
            else -> {
                (o as M10).d(target as Nb_2)
                return
            }
        }
    }

    /** Sends the wrapped telemetry data over the client's binder and completes the callback. */
    @Throws(RemoteException::class)
    override fun accept(o: Any?, o1: Any?) {
        // Runs a one-way binder call on the telemetry client's service, then completes the
        // callback with a null result.
        val client: BaseClient = o as TelemetryClient
        val completion = o1 as MessageCallback
        val api: ApiDescriptor = TelemetryLogging.API
        val service: BaseProxy = client.getService() as TelemetryService
        val parcel = Parcel.obtain()
        // The interface token comes first so the receiving side can check the descriptor before
        // reading the payload.
        parcel.writeInterfaceToken(service.descriptor)
        val marker = ParcelHelper.MARKER
        val telemetryData: Parcelable? = notificationExtra as TelemetryData?
        if (telemetryData == null) {
            // Writes a presence int before the payload: 0 for no data, 1 followed by the
            // TelemetryData's own parcel form.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            telemetryData.writeToParcel(parcel, 0)
        }
        try {
            // Transaction code 1 with flag 1 (IBinder.FLAG_ONEWAY) sends no reply parcel, so null
            // is passed for it.
            service.remote.transact(1, parcel, null, 1)
        } finally {
            // The parcel is recycled even when transact throws a RemoteException. The exception
            // then propagates, and the callback is never completed.
            parcel.recycle()
        }
        completion.setResult(null)
    }

    /** Returns true if the value for key is "1" or parses as a boolean true. */
    fun getBoolean(key: String): Boolean {
        // A missing key gives null, which parseBoolean treats as false. For example, "1" and
        // "TRUE" give true, while "yes" and "0" give false.
        val value = getValue(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    /** Copies the input stream into the file, using a pooled buffer. */
    override fun writeToFile(o: Any?, file: File?, options: PuzzleWebViewClient?): Boolean {
        // Reads the stream in chunks of up to 65536 bytes into a buffer borrowed from the wrapped
        // pool, and writes each chunk to the file until read returns -1.
        val stream = o as InputStream
        val pool = notificationExtra as BufferPool
        val buffer = pool.acquire(65536, ByteArray::class.java) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            output.close()
            // success becomes true only after every chunk is written and the first close succeeds.
            // Any IOException leaves the result false.
            success = true
        } catch (e: IOException) {
            // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled
            // for the "StreamEncoder" tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // Closes again in case the loop threw before the first close. Errors from this second
            // close are ignored.
            if (output != null) {
                try {
                    output.close()
                } catch (e: IOException) {
                }
            }
            // The buffer goes back to the pool on every path, including failures.
            pool.release(buffer)
        }
        return success
    }

    /** Returns the value for key parsed as an int, or `null` if missing or not a number. */
    fun getInteger(key: String): Int? {
        // A null or empty value returns null without logging. "12" gives 12, while "1.5" logs a
        // warning and gives null.
        val value = getValue(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                Log.w(TAG, "Couldn't parse value of " + stripGcmPrefix(key) + "(" + value + ") into an int")
                return null
            }
        }
        return null
    }

    /**
     * Gets the value of a notification parameter.
     *
     *
     * Returns `null` if there's no value found for key.
     *
     * @param key the key of the desired string.
     */
    fun getValue(key: String): String? {
        // Looks up the exact key first, so a key stored under its "gcm.n." form wins over its
        // "gcm.notification." form.
        val extras = notificationExtra as Bundle
        var mKey = key
        if (extras.containsKey(mKey)) {
            return extras.getString(mKey)
        }
        // For "gcm.n.title" with only "gcm.notification.title" present, the lookup switches to the
        // long form and returns its value.
        if (mKey.startsWith("gcm.n.")) {
            val tempKey = mKey.replace(
                "gcm.n.",
                "gcm.notification."
            )
            if (extras.containsKey(tempKey)) {
                mKey = tempKey
            }
        }
        // If neither form exists, the original key is read, and getString then returns null.
        return extras.getString(mKey)
    }

    /** Returns the event time if set, and `null` otherwise.  */
    fun getEventTime(): Long? {
        // Reads "gcm.n.event_time" as a long. "1500" gives 1500L, while an empty value gives null
        // and a non-numeric one logs a warning and gives null.
        val eventTime = getValue("gcm.n.event_time")
        if (TextUtils.isEmpty(eventTime)) {
            return null
        }
        try {
            return java.lang.Long.parseLong(eventTime!!)
        } catch (e: NumberFormatException) {
            Log.w(
                TAG,
                "Couldn't parse value of "
                        + stripGcmPrefix("gcm.n.event_time")
                        + "("
                        + eventTime
                        + ") into a long")
        }
        return null
    }

    /**
     * Returns notification default light settings if set, and `null` otherwise.
     *
     * @return an array of int of size 3 if light settings are set, and `null` otherwise.
     * The first element of the array is color (int),
     * the second is lightOnDuration (int), and
     * the third is lightOffDuration (int).
     */
    fun getLightSettings(): IntArray? {
        // Expects a JSON array of exactly three items: a color string, then the on and off
        // durations.
        val lightSettingsJsonArray = getJsonArray("gcm.n.light_settings")
        if (lightSettingsJsonArray == null) {
            return null
        }
        // For example, ["#FF0000", 100, 200] yields the parsed red color int, 100 and 200.
        val lightSettings = IntArray(3)
        try {
            if (lightSettingsJsonArray!!.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            // Color.parseColor throws IllegalArgumentException for an unknown color string, which
            // the second catch turns into a warning and a null result.
            lightSettings!![0] = Color.parseColor(lightSettingsJsonArray!!.optString(0))
            // A color equal to Color.BLACK is rejected through the same IllegalArgumentException
            // path.
            if (lightSettings!![0] == Color.BLACK) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            // optInt yields 0 for a non-numeric entry instead of failing, so ["#FF0000", "x", 200]
            // still succeeds with an on duration of 0.
            lightSettings!![1] = lightSettingsJsonArray!!.optInt(1)
            lightSettings!![2] = lightSettingsJsonArray!!.optInt(2)
        } catch (e: JSONException) {
            Log.w(TAG, "LightSettings is invalid: $lightSettingsJsonArray. Skipping setting LightSettings")
            return null
        } catch (e: IllegalArgumentException) {
            Log.w(
                TAG,
                "LightSettings is invalid: "
                        + lightSettingsJsonArray
                        + ". "
                        + e.message
                        + ". Skipping setting LightSettings")
            return null
        }
        return lightSettings
    }

    /**
     * Returns notification defined vibration pattern.
     *
     * @return a long array of vibration timings as in {@code jsonArray},
     * or `null` if the vibration timings are not set or are invalid.
     */
    fun getVibrateTimings(): LongArray? {
        // Needs at least two entries. "[500]" gives null, while "[0, 200, 100]" gives {0, 200,
        // 100}.
        val vibrateTimingJsonArray = getJsonArray("gcm.n.vibrate_timings")
        if (vibrateTimingJsonArray == null) {
            return null
        }
        var vibrateTimings: LongArray?
        try {
            if (vibrateTimingJsonArray!!.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            vibrateTimings = LongArray(vibrateTimingJsonArray!!.length())
            for (i in vibrateTimings!!.indices) {
                // optLong yields 0 for entries that are not numbers, so such entries do not end
                // the parse.
                vibrateTimings[i] = vibrateTimingJsonArray!!.optLong(i)
            }
        } catch (e: JSONException) {
            Log.w(
                TAG,
                "User defined vibrateTimings is invalid: $vibrateTimingJsonArray. Skipping setting vibrateTimings.")
            return null
        } catch (e: NumberFormatException) {
            Log.w(
                TAG,
                "User defined vibrateTimings is invalid: $vibrateTimingJsonArray. Skipping setting vibrateTimings.")
            return null
        }
        return vibrateTimings
    }

    /**
     * Returns localized body arguments if specified in the notification payload, `null`
     * otherwise.
     *
     * @param key The base key for one of the notification fields supporting localization.
     */
    fun getLocArgs(key: String): Array<out Any?>? {
        // Reads key + "_loc_args" as a JSON array. optString turns every element into text, so
        // ["a", 3] becomes {"a", "3"}.
        val jsonArray = getJsonArray(key + "_loc_args") ?: return null
        val locArgs = arrayOfNulls<String>(jsonArray!!.length())
        for (i in locArgs.indices) {
            locArgs[i] = jsonArray!!.optString(i)
        }
        return locArgs
    }

    /**
     * Returns localized resource key for notification body if specified in the notification payload,
     * `null` otherwise.
     *
     * @param key The base key for one of the notification fields supporting localization.
     */
    fun getLocKey(key: String): String? {
        // For "gcm.n.body", this reads "gcm.n.body_loc_key" through getValue, with the same
        // long-form fallback.
        return getValue(key + "_loc_key")
    }

    /**
     * Returns the value stored for the key, or else the string resource named by its localization
     * key, formatted with its localization arguments. Returns `null` if neither is available.
     *
     * @param packageName Name of the package that contains the desired resource
     */
    fun getLocalizedString(resources: Resources, packageName: String?, key: String
    ): String? {
        // First try and get a hard coded value
        var value = getValue(key)
        // A literal value for the key takes priority over any localization key.
        if (!TextUtils.isEmpty(value)) {
            return value
        }

        // If no hard coded value exists, look for a string resource to use instead.
        val locKey = getLocKey(key)
        if (TextUtils.isEmpty(locKey)) {
            return null
        }
        // Finds the string resource whose name is the loc key inside packageName; an id of 0 means
        // no such resource.
        val resourceId = resources.getIdentifier(locKey, "string", packageName)
        if (resourceId == 0) {
            Log.w(
                TAG,
                (stripGcmPrefix((key
                        + "_loc_key"))
                        + " resource not found: "
                        + key
                        + " Default value will be used.")
            )
            return null
        }

        val formatArgs = getLocArgs(key)
        if (formatArgs == null) {
            // Without loc args, the resource text is returned unformatted.
            return resources.getString(resourceId)
        }
        try {
            // Spreads the loc args into the format call. A resource with more placeholders than
            // args throws MissingFormatArgumentException, which is logged and gives null.
            value = resources.getString(resourceId, *formatArgs)
        } catch (e: MissingFormatArgumentException) {
            Log.w(
                TAG,
                ("Missing format argument for "
                        + stripGcmPrefix(key)
                        + ": "
                        + Arrays.toString(formatArgs)
                        + " Default value will be used."),
                e)
            return null
        }
        return value
    }

    /**
     * Returns a copy of the stored values that keeps only the "google.c.a." keys and "from".
     */
    fun copyWithoutGcmKeys(): Bundle {
        // Returns a new Bundle and leaves the wrapped one unchanged.
        val extras = notificationExtra as Bundle
        val params = Bundle(extras)
        // Iterates the original's keys while removing from the copy, so the loop never changes the
        // set it walks. For example, {"from", "google.c.a.e", "gcm.n.title"} becomes {"from",
        // "google.c.a.e"}.
        for (key in extras.keySet()) {
            // Keep the "google.c.a." fields and the sender
            if (key.startsWith("google.c.a.") || key == "from") {
                continue
            }
            params.remove(key)
        }
        return params
    }

    /**
     * Returns a JSONArray corresponding to the value in the JSON string associated with
     * the `key`. Returns null if it is not found or is in the wrong format.
     */
    fun getJsonArray(key: String): JSONArray? {
        // A null or empty value returns null without logging.
        val value = getValue(key)
        if (TextUtils.isEmpty(value)) {
            return null
        }
        try {
            // Valid JSON that is not an array, such as an object, also throws JSONException here
            // and takes the logged null path.
            return JSONArray(value)
        } catch (e: JSONException) {
            Log.w(
                TAG,
                "Malformed JSON for key "
                        + stripGcmPrefix(key)
                        + ": "
                        + value
                        + ", falling back to default")
            return null
        }

    }

    override fun toString(): String {
        return when (variant) {
            // Only variant 13 has a custom form. It passes a "<" builder, the wrapped string and
            // '>' to ToStringHelper; other variants use the default Object text.
            13 -> ToStringHelper.appendWithSuffix(StringBuilder("<"), notificationExtra as String?, '>')
            else -> super.toString()
        }
    }

    /** Initializes the ads flag store from the wrapped context once. */
    override fun zza_3(): Any? {
        // Initializes the shared flag store from the wrapped Context. Checking flags.c both
        // outside and inside the lock makes concurrent callers run the setup at most once.
        val holder: ub_2 = Ab_2.a
        val flags: zb_2 = AdsRegistry.instance.flagStore
        var context: Context = notificationExtra as Context
        if (!flags.c) {
            val lock = flags.a
            synchronized(lock) {
                if (flags.c) {
                    return null
                }
                // flags.d stays true while setup runs and is cleared in the finally block, whether
                // setup finishes, returns early or throws.
                if (!flags.d) {
                    flags.d = true
                }
                // flags.i records whether the context belongs to the "com.google.android.gms"
                // package; it disables both write-count checks below.
                flags.i = TextUtils.equals(context.packageName, "com.google.android.gms")
                if (context.applicationContext != null) {
                    context = context.applicationContext
                }
                flags.g = context
                try {
                    // Flag 128 is PackageManager.GET_META_DATA, so flags.f receives the
                    // application's metadata Bundle. A missing package or null value leaves
                    // flags.f unchanged.
                    flags.f = PackageWrappers.forContext(context).getApplicationInfo(128, flags.g.packageName).metaData
                } catch (e: PackageManager.NameNotFoundException) {
                } catch (e: NullPointerException) {
                }
                try {
                    var target: Context? = flags.g
                    // Prefers the remote context, then the application context, then the stored
                    // context, when building the preferences store placed in Jc_2.a.
                    val remoteContext: Context? = ActivityContextModule.getRemoteContext(target)
                    if (remoteContext != null) {
                        target = remoteContext
                    } else if (target != null) {
                        val applicationContext: Context? = target.applicationContext
                        if (applicationContext != null) {
                            target = applicationContext
                        }
                    }
                    val preferences: SharedPreferences?
                    if (target != null) {
                        val factory: xb_2 = AdsRegistry.instance.preferencesFactory
                        preferences = xb_2.a(target)
                    } else {
                        preferences = null
                    }
                    if (preferences != null) {
                        val store = yb_2(preferences)
                        Jc_2.a.set(store)
                    }
                    // When the "crash_without_write" count from ob_2.b reaches the positive
                    // threshold from mc_2.d, setup is marked done with j set and no flag
                    // preferences are loaded.
                    if (!flags.i && (mc_2.d.c() as Long) > 0L
                        && ob_2.b(flags.g, "crash_without_write") >= (mc_2.d.c() as Long)) {
                        flags.j = true
                        flags.c = true
                    } else if (!flags.i && (mc_2.f.c() as Long) > 0L
                        && ob_2.b(flags.g, "init_without_write") >= (mc_2.f.c() as Long)) {
                        flags.j = true
                        flags.c = true
                    } else {
                        val appContext: Context = flags.g
                        run localFlags@{
                            // If tc_2.g is true, target becomes the stored context. Otherwise,
                            // when tc_2.h is true, the "admob" preferences decide whether local
                            // flags are enabled.
                            if (!(tc_2.g.c() as Boolean)) {
                                if (tc_2.h.c() as Boolean) {
                                    val sharedPreferences = appContext.getSharedPreferences("admob", 0)
                                    if (sharedPreferences != null) {
                                        // Disk reads and writes are allowed for the preferences
                                        // read only, and the caller's original thread policy is
                                        // restored in the finally block.
                                        val threadPolicy = StrictMode.getThreadPolicy()
                                        val string = try {
                                            StrictMode.setThreadPolicy(
                                                StrictMode.ThreadPolicy.Builder(threadPolicy)
                                                    .permitDiskReads().permitDiskWrites().build())
                                            sharedPreferences.getString("app_settings_json", "{}")
                                        } finally {
                                            StrictMode.setThreadPolicy(threadPolicy)
                                        }
                                        try {
                                            // Missing or malformed "app_settings_json", or
                                            // local_flags_enabled not true, leaves target as the
                                            // context chosen earlier.
                                            if (!JSONObject(string).optBoolean("local_flags_enabled")) {
                                                return@localFlags
                                            }
                                        } catch (e: JSONException) {
                                            return@localFlags
                                        }
                                        target = flags.g
                                    }
                                }
                            } else {
                                target = flags.g
                            }
                        }
                        if (target != null) {
                            val factory: xb_2 = AdsRegistry.instance.preferencesFactory
                            flags.e = xb_2.a(target)
                            // The change listener is registered unless tc_2.a is true;
                            // flags.c(flags.e) then runs before the store is marked initialized.
                            if (!(tc_2.a.c() as Boolean)) {
                                val storedPreferences = flags.e
                                if (storedPreferences != null) {
                                    storedPreferences.registerOnSharedPreferenceChangeListener(flags)
                                }
                            }
                            // flags.c is set only here or in the two cutoff branches. If target is
                            // null, this call changes nothing that is checked later, and the next
                            // call retries.
                            flags.c(flags.e)
                            flags.c = true
                            return null
                        }
                    }
                } finally {
                    flags.d = false
                    // Runs after every attempt, even one that threw, after d is cleared.
                    flags.b.open()
                }
            }
        }
        return null
    }

    companion object {

        /**
         * Log tag shared by all the parameter getters' warnings.
         */
        private val TAG = "NotificationParams"

        /** Returns true if the "gcm.n.e" flag (or its "gcm.notification." form) is "1". */
        @JvmStatic
        fun isNotificationFlagSet(message: Bundle): Boolean {
            // Static check on a raw Bundle, not the wrapped copy. "1" under either "gcm.n.e" or
            // "gcm.notification.e" counts, and any other value, including "true", does not.
            return ("1" == message.getString("gcm.n.e")
                    || "1" == message.getString(
                "gcm.n.e".replace(
                    "gcm.n.",
                    "gcm.notification.")))
        }

        /**
         * Removes the "gcm.n." prefix from the key.
         */
        @JvmStatic
        fun stripGcmPrefix(key: String): String {
            // Used to shorten keys in log text, so "gcm.n.title" prints as "title". Keys without
            // that prefix, such as "gcm.notification.title", are returned unchanged.
            var mKey = key
            if (mKey.startsWith("gcm.n.")) {
                mKey = mKey.substring("gcm.n.".length)
            }
            return mKey

        }
    }
}
