/*
 * Lets one object act in several unrelated roles: a JSON list decoder, a latch released by
 * completion callbacks, a separator joiner, a Parcel writer and a relay for recommendation
 * results. All of them read the untyped target field. The Int constructor stores either a
 * configured Json (kind 5) or a one-count CountDownLatch, and the String constructor stores a
 * separator. The no-argument constructor leaves target null, and a caller can assign it. Each
 * method casts target to the type its role needs, so calling a method the instance was not set up
 * for throws at the cast.
 */
package app.messaging

import android.os.Parcel
import callbacks.ErrorCallback
import callbacks.ResultCallback
import callbacks.SuccessCallback
import com.bravevan.cache.database.entities.taxonomy.InterestEntity
import com.taboola.android.tblnative.TBLRecommendationRequestCallback
import com.taboola.android.tblnative.TBLRecommendationsResponse
import com.taboola.android.tblnative.d_2
import com.taboola.android.tblnative.l_2
import config.JsonConfigurator
import java.io.IOException
import java.util.Objects
import java.util.concurrent.CountDownLatch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import motion.LongBits
import motion.LongUtils

class RecommendationHandler :
    TBLRecommendationRequestCallback,
    SuccessCallback,
    ErrorCallback,
    ResultCallback {

    /**
     * Written by a constructor or directly by a caller, and read through an unchecked cast in
     * every method.
     */
    var target: Any? = null

    constructor(kind: Int) {
        when (kind) {
            // Only kind 5 enables parseInterests; every other kind, including 0 or negative
            // values, gives a latch for onDone, onException and onSuccess.
            5 -> target = Json(builderAction = JsonConfigurator(7))
            else -> target = CountDownLatch(1)
        }
    }

    companion object {
        @JvmStatic
        fun commaJoiner(): RecommendationHandler = RecommendationHandler(','.toString())
    }

    /**
     * The count starts at 1, so whichever of the three completion callbacks runs first releases
     * waiters, and later calls change nothing.
     */
    override fun onDone() {
        (target as CountDownLatch).countDown()
    }

    // Appends the items, separated by the separator held in [target].
    fun appendTo(builder: StringBuilder, iterator: Iterator<*>) {
        try {
            if (iterator.hasNext()) {
                val first = iterator.next()
                // A null item throws NullPointerException here instead of appending the text null.
                Objects.requireNonNull(first)
                builder.append(if (first is CharSequence) first else first.toString())
                while (iterator.hasNext()) {
                    // The separator goes before each item after the first, so a single item gets
                    // no separator and an empty iterator appends nothing.
                    builder.append(target as String)
                    val next = iterator.next()
                    Objects.requireNonNull(next)
                    builder.append(if (next is CharSequence) next else next.toString())
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }

    fun writeByte(value: Byte) {
        (target as Parcel).writeByte(value)
    }

    fun writeFloat(value: Float) {
        (target as Parcel).writeFloat(value)
    }

    // Writes the unit type as a byte code, followed by the value unless the type is 0.
    fun writeTextUnit(packed: Long) {
        val type = LongBits.unitType(packed)
        var code = 0
        if (!LongUtils.equal(type, 0L)) {
            if (LongUtils.equal(type, 4294967296L)) {
                code = 1
            } else if (LongUtils.equal(type, 8589934592L)) {
                code = 2
            }
        }
        // The code byte always comes before the optional float: a type equal to 4294967296L writes
        // byte 1 and then the value, while type 0 writes only byte 0.
        writeByte(code.toByte())
        if (!LongUtils.equal(LongBits.unitType(packed), 0L)) {
            writeFloat(LongBits.unitValue(packed))
        }
    }

    fun parseInterests(s: String): List<InterestEntity>? {
        val json = target as Json
        // With the nullable list serializer, the JSON literal null decodes to a null result
        // instead of failing.
        return json.decodeFromString(ListSerializer(InterestEntity.serializer()).nullable, s)
    }

    /**
     * With commaJoiner, listOf(1, 2) gives "1,2" and an empty collection gives an empty string.
     */
    fun join(collection: Collection<*>): String {
        val iterator = collection.iterator()
        val builder = StringBuilder()
        appendTo(builder, iterator)
        return builder.toString()
    }

    override fun onException(exception: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onRecommendationsFailed(error: Throwable?) {
        // If g is set, it gets a(1) and is cleared before forwarding, so a later callback on the
        // same request skips it; the fetched path uses a(0).
        val request = target as l_2
        val pending = request.g
        if (pending != null) {
            (pending as d_2.a).a(1)
            request.g = null
        }
        request.j.onRecommendationsFailed(error)
    }

    override fun onRecommendationsFetched(response: TBLRecommendationsResponse?) {
        val request = target as l_2
        val pending = request.g
        if (pending != null) {
            (pending as d_2.a).a(0)
            request.g = null
        }
        request.j.onRecommendationsFetched(response)
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    constructor(separator: String) {
        target = separator
    }

    constructor()
}
