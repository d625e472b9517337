/*
 * Adapts one object to several callback interfaces by storing a target and a kind, with each
 * interface method casting the target to the type it needs. An instance therefore works only for
 * the methods that match how it was built. The LogHandler constructor serves deserialize, which
 * turns a JSON string into an NdkCrashInfo or logs the failure and returns null. The e method and
 * the non-5 branch of zza both lock the same ID target, so installing and clearing its Y field
 * cannot interleave.
 */
package ndk.crash

import adservices.AdServiceLocator
import android.util.SparseArray
import com.datadog.android.v2.api.InternalLogger
import com.google.android.gms.internal.ads.Ak
import com.google.android.gms.internal.ads.CJ
import com.google.android.gms.internal.ads.DQ
import com.google.android.gms.internal.ads.H_2
import com.google.android.gms.internal.ads.Hq
import com.google.android.gms.internal.ads.ID
import com.google.android.gms.internal.ads.Jp
import com.google.android.gms.internal.ads.KN
import com.google.android.gms.internal.ads.SD
import com.google.android.gms.internal.ads.Tm
import com.google.android.gms.internal.ads.Zq
import com.google.android.gms.internal.ads.a10
import com.google.android.gms.internal.ads.d0_2
import com.google.android.gms.internal.ads.gt
import com.google.android.gms.internal.ads.vJ
import com.google.android.gms.internal.ads.zzfgh
import com.google.gson.JsonParseException
import datadog.logging.LogHandler
import domain.contract.ProfileSource
import serialization.Deserializer
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class CallbackAdapter : Deserializer, H_2, DQ, Tm, SD, gt, KN {

    /**
     * Selects the branch in zza. The LogHandler constructor sets it to 0 and the ProfileSource
     * constructor sets it to 1.
     */
    val kind: Int
    /**
     * Every method casts this to its own expected type, so a method called on an instance built
     * for another use throws ClassCastException.
     */
    val target: Any?

    constructor(target: Any?, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }

    constructor(internalLogger: LogHandler) : super() {
        kind = 0
        target = internalLogger
    }

    constructor(type: Int) : super() {
        this.kind = type
        // Kind 9 gets an ArrayList as its target, and every other kind gets a SparseArray.
        target = if (type != 9) SparseArray<Any>() else ArrayList<Any>()
    }

    constructor(feedsRepository: ProfileSource) : super() {
        kind = 1
        target = feedsRepository
    }

    override fun a(o: Any?) {
        val meta = o as CJ

        val source = target as vJ
        source.a as zzfgh

        meta.g(source.b)
    }

    override fun b(o: Any?) {

    }


    override fun c(nowNanos: Long): Long {
        val musicSkippingJobFactory = target as d0_2

        // Multiplies the input by e, divides by 1,000,000 and clamps the result into 0..j-1. For
        // example, 2,000,000 with e = 30 gives 60, which becomes 49 when j is 50; a negative
        // product becomes 0.
        return max(
            0L,
            min(
                nowNanos * musicSkippingJobFactory.e /
                        1_000_000L,
                musicSkippingJobFactory.j - 1L
            )
        )
    }

    override fun e(hq: Hq) {
        val holder = target as ID
        val callback = hq as Jp

        // Holding the holder's lock means a clear from zza cannot run between reading the old Y
        // and storing the new one.
        synchronized(holder) {
            val previousWebSocket = (target as ID).Y
            // The replaced callback is handed a Zq built from null and 3 before it loses its
            // place.
            if (previousWebSocket != null) {
                previousWebSocket.c.M(Zq(null, 3))
            }
            (target as ID).Y = callback
            // The new callback is started while the lock is still held.
            callback.a()
        }
    }

    override fun deserialize(`object`: Any?): Any? {
        var `serializedCrashInfo` = `object` as String
        var `logHandler` = target as LogHandler

        // Deserialize the CrashInfo
        try {
            // Both caught exceptions are logged to the maintainer and telemetry targets along with
            // the raw input, and then fall through to a null result.
            return NdkCrashInfo.fromJson(`serializedCrashInfo`)
        } catch (e: JsonParseException) {
            `logHandler`.logToTargets(
                InternalLogger.Level.ERROR,
                listOf(
                    InternalLogger.Target.MAINTAINER,
                    InternalLogger.Target.TELEMETRY
                ),

                "Error while trying to deserialize the serialized NDK Crash info: %s".format(
                    Locale.US, `serializedCrashInfo`
                ),

                e
            )
        } catch (e: IllegalStateException) {
            `logHandler`.logToTargets(
                InternalLogger.Level.ERROR,
                listOf(
                    InternalLogger.Target.MAINTAINER,
                    InternalLogger.Target.TELEMETRY
                ),

                "Error while trying to deserialize the serialized NDK Crash info: %s".format(
                    Locale.US, `serializedCrashInfo`
                ),

                e
            )
        }
        return null
    }

    override fun zza() {
        when (kind) {
            5 -> {
                val ak2 = target as Ak
                ak2.d()
            }

            else -> {
                // Clears Y under the same lock that e takes when it installs a callback.
                synchronized(target as ID) {
                    (target as ID)
                        .Y = null
                }

            }
        }

    }

    override fun zza(e: Throwable) {
        // Reports the throwable under the target, which must be a String for this method to work.
        AdServiceLocator.instance
            .errorReporter.report(
            target as String,
            e
        )
    }

    override fun zza_3(): Any? {
        val envelope = target as a10
        val firebaseApp = envelope.p0
        return firebaseApp
    }

}
