package app.bundle

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import androidx.compose.runtime.a_2
import builders.BuildableMap
import collections.ArrayBackedList
import collections.Lookups
import com.google.android.gms.internal.measurement.A6_2
import com.google.android.gms.internal.measurement.h5_2
import com.google.android.gms.internal.measurement.n5_2
import com.google.android.gms.internal.measurement.o5_2
import com.google.android.gms.internal.measurement.z6
import com.google.gson.JsonObject
import com.google.gson.internal.ObjectConstructor
import compat.BundleCompatHelper
import core.DebugLogger
import core.DefaultScope
import encoding.ByteTables
import io.ktor.utils.io.I_2
import io.ktor.utils.io.n_2
import io.ktor.utils.io.y_2
import java.util.ArrayDeque
import jsonutil.JsonValues
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import media.ParsableBytes
import model.UserModel
import org.joda.time.DateTime
import org.joda.time.base.BaseDateTime
import preconditions.Checks
import savedstate.SavedStateErrors
import serialization.ModelSerializer
import supply.SupplierRegistry
import supply.ValueSupplier
import transfer.ObservableCopyBlock

/**
 * Bundle, array and string helpers. An instance also serves as an object constructor, a serializer
 * for [UserModel] and a value supplier chosen by [kind].
 */
class BundleHelper(val kind: Int) : ObjectConstructor<Any>, ModelSerializer<UserModel>, ValueSupplier {

    /**
     * Holds the stateless helpers, which need no instance; only construct, serialize and get use
     * the kind given to the constructor.
     */
    companion object {

        /**
         * KIND_NONE, KIND_DEFAULT and KIND_EMPTY all hold 0, so they compare equal, and get()
         * treats kind 0 like any kind other than 21, 22 or 23.
         */
        const val KIND_NONE: Int = 0
        const val KIND_DEFAULT: Int = 0
        const val KIND_EMPTY: Int = 0

        /**
         * One above Long.MIN_VALUE; readTimestamp returns it whenever a packet yields no PCR
         * value.
         */
        private const val TIME_UNSET = -9223372036854775807L

        /**
         * Compares os[offset] through os[offset + length - 1] with list element by element using
         * ==. A size mismatch returns false before any element is read. offset + length must not
         * exceed os.size.
         */
        @JvmStatic
        inline fun sliceEquals(
            os: Array<Any?>,
            offset: Int,
            length: Int,
            list: List<Any?>,
        ): Boolean {
            if (length != list.size) {
                return false
            }
            for (i in 0 until length) {
                if (os[offset + i] == list[i]) {
                    continue
                }
                return false
            }
            return true
        }

        /**
         * The capacity 3 * length + 2 fits the brackets plus one char and a ", " separator per
         * element. An element identical to collection is written as "(this Collection)", so
         * elements "a" then the collection give "[a, (this Collection)]".
         */
        @JvmStatic
        inline fun sliceToString(
            os: Array<Any?>,
            offset: Int,
            length: Int,
            collection: ArrayBackedList,
        ): String {
            val result = StringBuilder(3 * length + 2)
            result.append("[")
            for (i in 0 until length) {
                if (i > 0) {
                    result.append(", ")
                }
                val o = os[offset + i]
                if (o === collection) {
                    result.append("(this Collection)")
                    continue
                }
                result.append(o)
            }
            result.append("]")
            return result.toString()
        }

        /**
         * Throws IllegalArgumentException naming the index and the char found. An index outside
         * text fails earlier, with the string index exception from text[index].
         */
        @JvmStatic
        inline fun checkHyphenAt(
            index: Int,
            text: String,
        ) {
            if (text[index] != '-') throw IllegalArgumentException(
                "Expected '-' (hyphen) at index $index, but was '${
                    text[index]
                }'",
            )
        }

        /**
         * For each byte of [value] from index 7 - [startByte] down to 8 - [endByte], writes the two
         * bytes of its entry in [ByteTables.pairs] to [bytes], starting at [offset].
         */
        @JvmStatic
        fun writeLongAsBytes(
            value: Long,
            bytes: ByteArray,
            offset: Int,
            startByte: Int,
            endByte: Int,
        ) {
            var position = offset
            // i is a byte position counted from the least significant byte (0) up to the most
            // significant (7). startByte 0 and endByte 8 visit i = 7 down to 0, so all eight bytes
            // and sixteen output bytes; startByte 4 and endByte 8 visit only the low four bytes.
            // bytes needs 2 * (endByte - startByte) free slots from offset.
            for (i in (7 - startByte) downTo (8 - endByte)) {
                val index =
                    ((value shr (i * 8)) and 0xFFL).toInt()
                val tmp = ByteTables.pairs[index].toInt()
                // High byte of the 16-bit table entry first, then the low byte.
                bytes[position++] = (tmp shr 8).toByte()
                bytes[position++] = tmp.toByte()
            }
        }

        @JvmStatic
        fun getFloatOrThrow(
            key: String,
            bundle: Bundle,
        ): Float {
            // A stored Float.MIN_VALUE and a missing key both return the sentinel, so a second
            // read with Float.MAX_VALUE as default tells them apart: only when both defaults come
            // back is the key treated as missing. Bundle also returns the default for a key
            // holding another type, which counts as missing here.
            val result = bundle.getFloat(key, Float.MIN_VALUE)
            if (result == Float.MIN_VALUE && bundle.getFloat(key, Float.MAX_VALUE) == Float.MAX_VALUE) {
                SavedStateErrors.throwMissingSavedState(key)
            }
            return result
        }

        @JvmStatic
        fun getIntOrThrow(
            key: String,
            bundle: Bundle,
        ): Int {
            // Same two-default check as getFloatOrThrow: a stored Int.MIN_VALUE survives the
            // second read, an absent key does not.
            val result = bundle.getInt(key, Int.MIN_VALUE)
            if (result == Int.MIN_VALUE && bundle.getInt(key, Int.MAX_VALUE) == Int.MAX_VALUE) {
                SavedStateErrors.throwMissingSavedState(key)
            }
            return result
        }

        @JvmStatic
        fun getIntArrayOrThrow(
            key: String,
            bundle: Bundle,
        ): IntArray {
            return bundle.getIntArray(key) ?: run {
                SavedStateErrors.throwMissingSavedState(key)
            }
        }

        @JvmStatic
        fun getLongOrThrow(
            key: String,
            bundle: Bundle,
        ): Long {
            // Same two-default check, with Long.MIN_VALUE and Long.MAX_VALUE as the defaults.
            val result = bundle.getLong(key, Long.MIN_VALUE)
            if (result == Long.MIN_VALUE && bundle.getLong(key, Long.MAX_VALUE) == Long.MAX_VALUE) {
                SavedStateErrors.throwMissingSavedState(key)
            }
            return result
        }

        @JvmStatic
        fun <T : Parcelable> getParcelableListOrThrow(
            bundle: Bundle,
            key: String,
            kClass: KClass<T>,
        ): ArrayList<T> {
            val resultClass = kClass.java
            val result: ArrayList<T>? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    BundleCompatHelper.Api34.getParcelableList(bundle, key, resultClass)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelableArrayList<T>(key)
                }
            // A missing key and a stored null list both end in throwMissingSavedState.
            return result ?: run {
                SavedStateErrors.throwMissingSavedState(key)
            }
        }

        @JvmStatic
        fun getBundleOrThrow(
            key: String,
            bundle: Bundle,
        ): Bundle {
            return bundle.getBundle(key) ?: run {
                SavedStateErrors.throwMissingSavedState(key)
            }
        }

        @JvmStatic
        fun getStringOrThrow(
            key: String,
            bundle: Bundle,
        ): String {
            return bundle.getString(key) ?: run {
                SavedStateErrors.throwMissingSavedState(key)
            }
        }

        @JvmStatic
        fun getStringListOrThrow(
            key: String,
            bundle: Bundle,
        ): ArrayList<String> {
            return bundle.getStringArrayList(key) ?: run {
                SavedStateErrors.throwMissingSavedState(key)
            }
        }

        @JvmStatic
        fun dpToPx(
            context: Context?,
            dp: Float,
        ): Int {
            // TypedValue.applyDimension scales dp by the display density, and toInt() truncates
            // toward zero: 10dp at density 2.0 gives 20, 3dp at density 1.5 gives 4.5 and so 4. A
            // null context or resources is logged under TAG and yields 0.
            val resources = context?.resources
            return if (resources != null) {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dp,
                    resources.displayMetrics,
                ).toInt()
            } else {
                if (context == null) {
                    DebugLogger.log(TAG, "Unable to get dp, context is null")
                } else {
                    DebugLogger.log(TAG, "Unable to get dp, resources is null")
                }
                0
            }
        }

        @JvmStatic
        fun hasNullValue(key: String, bundle: Bundle): Boolean {
            // True only for a key that is present and maps to null; an absent key gives false.
            return bundle.containsKey(key) && bundle.get(key) == null
        }

        @JvmStatic
        fun isDateToday(timeString: String): Boolean {
            // The current local date uses the default time zone, and the result is true only when
            // compareTo finds the date built from timeString equal to it.
            val nowDate = org.joda.time.LocalDate()
            val time: BaseDateTime = DateTime.i(timeString)
            val date = org.joda.time.LocalDate(time.D(), time.k())
            return nowDate.compareTo(org.joda.time.LocalDate(date)) == 0
        }

        @JvmStatic
        fun interleaveStrings(
            first: String,
            second: String,
        ): String {
            // first must be as long as second or exactly one char longer, otherwise
            // IllegalArgumentException.
            val diff = first.length - second.length
            if (diff < 0 || diff > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val length = first.length + second.length
            val outputString = StringBuilder(length)
            // Chars alternate starting with first: "ace" and "bd" give "abcde", "ab" and "cd" give
            // "acbd". When first is longer, its last char has no partner and ends the result.
            for (i in first.indices) {
                outputString.append(first[i])
                if (second.length > i) {
                    outputString.append(second[i])
                }
            }
            return outputString.toString()
        }

        /**
         * Starts a writer coroutine on [context] that runs [ObservableCopyBlock] over [receiveChannel]
         * and returns the writer's channel.
         */
        @JvmStatic
        fun launchCollector(
            receiveChannel: y_2,
            context: CoroutineContext,
            limitMillis: Long?,
            block: suspend (Long, Long) -> Unit,
        ): n_2 = I_2.b(
            DefaultScope.instance,
            context,
            true,
            ObservableCopyBlock(limitMillis, receiveChannel, block, null),
        ).b_4

        @JvmStatic
        fun readTimestamp(timestampData: ParsableBytes, packetStartPosition: Int, pid: Int): Long {
            // Reads an MPEG transport stream packet header from packetStartPosition and leaves the
            // position after whatever bytes were consumed, including on early returns.
            timestampData.setPosition(packetStartPosition)
            if (timestampData.bytesLeft() < 5) {
                // Not enough data to read the timestamp.
                return TIME_UNSET
            }
            val tsHeader = timestampData.readInt()
            if ((tsHeader and 0x800000) != 0) {
                // transport_error_indicator != 0 => this TS packet is corrupt.
                return TIME_UNSET
            }
            // The 13-bit PID sits below the error bit in the second and third header bytes.
            val tsPid = (tsHeader and 0x1fff00) shr 8
            if (tsPid != pid) {
                // This packet doesn't belong to the stream we're trying to read data from.
                return TIME_UNSET
            }
            val adaptationFieldFlag = (tsHeader and 0x20) != 0
            if (!adaptationFieldFlag) {
                // There is no PCR supplied in this TS packet.
                return TIME_UNSET
            }
            // The first read consumes the adaptation_field_length, which must cover the flags byte
            // plus six PCR bytes.
            if (timestampData.readUnsignedByte() < 7 || timestampData.bytesLeft() < 7) {
                // There is not enough data to contain the PCR in this packet.
                return TIME_UNSET
            }
            val flags = timestampData.readUnsignedByte()
            val pcrFlag = (flags and 0x10) == 0x10
            if (!pcrFlag) {
                // There is no PCR supplied in this TS packet despite the adaptation_field_flag being
                // set above.
                return TIME_UNSET
            }
            // The PCR base is built from the first five bytes read here.
            val pcrBaseLast = ByteArray(6)
            timestampData.readBytes(0, pcrBaseLast, 6)
            // Builds the 33-bit PCR base: bytes 00 00 00 01 80 give (1 shl 1) or (0x80 shr 7) = 3.
            // The low bits of the fifth byte and the sixth byte hold the PCR extension and are not
            // used. Per the transport stream standard the base counts 90 kHz ticks.
            val pcrBase =
                ((pcrBaseLast[0].toLong() and 0xFFL) shl 25) or
                        ((pcrBaseLast[1].toLong() and 0xFFL) shl 17) or
                        ((pcrBaseLast[2].toLong() and 0xFFL) shl 9) or
                        ((pcrBaseLast[3].toLong() and 0xFFL) shl 1) or
                        ((pcrBaseLast[4].toLong() and 0xFFL) shr 7)
            return pcrBase
        }

        /**
         * Clears the references from position [fromIndex] until position [toIndex] (exclusive).
         */
        @JvmStatic
        inline fun clearRange(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
            // An empty or reversed range clears nothing; indices outside the array throw.
            for (index in fromIndex until toIndex) {
                array[index] = null
            }
        }

        @JvmStatic
        fun <T, V> updateIfChanged(update: T.(V) -> Unit, composer: a_2, value: V) {
            // value is stored and update applied through the composer when composer.l() is true or
            // composer.f() differs from value; otherwise nothing is called.
            if (composer.l() || composer.f() != value) {
                composer.D(value)
                composer.x(value, update)
            }
        }

        /**
         * Returns a new [BuildableMap] with the same content as [this].
         */
        @JvmStatic
        fun Bundle.toImmutableMap(): BuildableMap<String, Any?> {
            // Sized to the bundle's entry count; each key is copied with the untyped get, so null
            // values are kept as null entries.
            val map = BuildableMap<String, Any?>(size())
            for (key in keySet()) {
                map.put(key, get(key))
            }
            return map.build()
        }

        @JvmStatic
        fun checkLineLimits(minLines: Int, maxLines: Int) {
            // Both limits must be positive, and minLines may equal maxLines: (2, 2) passes, (0, 5)
            // fails the first check and (3, 1) the second.
            if (!(minLines > 0 && maxLines > 0)) {
                Checks.illegalArgument(
                    "both minLines $minLines and maxLines $maxLines must be greater than zero",
                )
            }
            if (minLines > maxLines) {
                Checks.illegalArgument(
                    "minLines $minLines must be less than or equal to maxLines $maxLines",
                )
            }
        }
    }

    override fun construct(): Any {
        // Each call returns a new, empty ArrayDeque, never a shared one.
        return ArrayDeque<Any?>()
    }

    override fun serialize(model: UserModel): String {
        val jsonObject = JsonObject()
        val id = model.id
        // id, name and email are added only when non-null, so a null field leaves its key out of
        // the JSON.
        if (id != null) {
            jsonObject.addProperty("id", id)
        }
        val name = model.name
        if (name != null) {
            jsonObject.addProperty("name", name)
        }
        val email = model.email
        if (email != null) {
            jsonObject.addProperty("email", email)
        }
        // Reserved keys are not copied from the attributes.
        for ((key, value) in model.attributes) {
            // JsonObject.add replaces an existing member, so a non-reserved attribute whose key
            // matches an earlier property overwrites it.
            if (!Lookups.containsElement(key, UserModel.RESERVED_KEYS)) {
                jsonObject.add(key, JsonValues.toJsonElement(value))
            }
        }
        // asJsonObject on a JsonObject returns the same object, and toString gives compact JSON
        // text.
        return jsonObject.asJsonObject.toString()
    }

    override fun get(): Any {
        // The value source is chosen by kind; the registry is read before most lookups.
        when (kind) {
            // The result of A6_2.zza() is returned; a cast failure surfaces as ClassCastException.
            21 -> {
                val registered = SupplierRegistry.items
                return (z6.b.a.a as A6_2).zza()
            }
            // Kind 22 is the one branch that does not read SupplierRegistry.items.
            22 -> return (n5_2.b.a.a as o5_2).zza()
            23 -> {
                val registered = SupplierRegistry.items
                return h5_2.b.get().b0()
            }
            else -> {
                val registered = SupplierRegistry.items
                // Kind 0, and so every KIND_ constant, and any kind not listed above land here,
                // returning k() converted with toInt().
                return h5_2.b.get().k().toInt()
            }
        }
    }
}

/**
 * Log tag passed to DebugLogger by dpToPx; internal, so visible throughout the module.
 */
internal const val TAG = "b"
