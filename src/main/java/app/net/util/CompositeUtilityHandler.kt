/*
 * Implements several callback interfaces on one class, and the constructor's kind picks the branch
 * in the few methods that vary. The instance methods run a blocking HTTP exchange driven by a
 * request object. They also parse a serialized AES-GCM key, turn a key into a primitive paired
 * with a prefix byte array, and read values from static suppliers. The companion object rebuilds
 * URL strings from a parsed URL, copies bytes between channels through a pooled buffer, and holds
 * small conversions for bundles, floats, readers and 16-byte blocks. appendUrl builds on
 * authorityOf and pathOf, and setPath writes the segment list that pathOf later joins.
 */
package app.net.util

import Gi.h0_2
import Gi.l0_2
import S.k_2
import android.os.Bundle
import android.text.TextUtils
import androidx.compose.foundation.gestures.Orientation
import com.datadog.android.log.model.LogEvent
import com.google.ads.interactivemedia.v3.impl.data.zzci
import com.google.ads.interactivemedia.v3.impl.data.zzcj
import com.google.ads.interactivemedia.v3.impl.data.zzck
import com.google.ads.interactivemedia.v3.impl.z_2
import com.google.android.gms.internal.ads.Dk_2
import com.google.android.gms.internal.ads.H00
import com.google.android.gms.internal.ads.I6_2
import com.google.android.gms.internal.ads.KH
import com.google.android.gms.internal.ads.KN
import com.google.android.gms.internal.ads.LV
import com.google.android.gms.internal.ads.M10
import com.google.android.gms.internal.ads.NT
import com.google.android.gms.internal.ads.RS
import com.google.android.gms.internal.ads.RX
import com.google.android.gms.internal.ads.SR
import com.google.android.gms.internal.ads.VT
import com.google.android.gms.internal.ads.XR
import com.google.android.gms.internal.ads.ZR
import com.google.android.gms.internal.ads.dR
import com.google.android.gms.internal.ads.dT
import com.google.android.gms.internal.ads.eU
import com.google.android.gms.internal.ads.pT
import com.google.android.gms.internal.ads.qv
import com.google.android.gms.internal.ads.rX
import com.google.android.gms.internal.ads.tR
import com.google.android.gms.internal.ads.tV
import com.google.android.gms.internal.ads.wT
import com.google.android.gms.internal.ads.zn
import com.google.android.gms.internal.measurement.V5_2
import com.google.android.gms.internal.measurement.Y5_2
import com.google.android.gms.internal.measurement.h5_2
import io.ktor.utils.io.B_2
import io.ktor.utils.io.x_2
import io.ktor.utils.io.y_2
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.util.Locale
import app.measurement.events.J_2
import pd.i_2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/** Dispatches several unrelated callbacks; [kind] selects the behaviour where it differs. */
class CompositeUtilityHandler(val kind: Int) :
    z_2, Dk_2, KH, pd.a_2, VT, pT, KN, qv, J_2, ja.a_2 {

    /**
     * The argument is ignored and kind is fixed at 27, so every kind-dependent method takes its
     * else branch; zza_3, for example, reads T() from h5_2.b.
     */
    constructor(dependency: R9.a_2) : this(27)

    /**
     * Kind 9 calls g() on the value. Every other kind only casts to M10, which throws
     * ClassCastException for any other type and otherwise has no effect.
     */
    override fun a(value: Any?) {
        when (kind) {
            9 -> (value as ic.x_2).g()
            17 -> value as M10
            else -> value as M10
        }
    }

    /**
     * URL, user agent, both timeouts and the method all come from the request. The whole response
     * body is read as UTF-8 before the content type is taken from the connection.
     */
    override fun b(request: zzcj): zzck {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(request.f()).openConnection() as HttpURLConnection
            connection.setRequestProperty("User-Agent", request.g())
            connection.connectTimeout = request.a()
            connection.readTimeout = request.d()
            if (request.e() == zzci.POST) {
                connection.doOutput = true
                // A chunk length of 0 selects the default chunk size, so the body is streamed
                // without a Content-Length known in advance.
                connection.setChunkedStreamingMode(0)
                val body = request.b()
                // A POST with a null body still opens the connection for output but writes
                // nothing.
                if (body != null) {
                    connection.outputStream.use { it.write(body.toByteArray(StandardCharsets.UTF_8)) }
                }
            }
            // readLine strips line terminators, so a body of "a\nb" is returned as "ab".
            val response = connection.inputStream.use { input ->
                val stream = BufferedInputStream(input)
                val builder = StringBuilder()
                val reader = BufferedReader(InputStreamReader(stream, StandardCharsets.UTF_8))
                while (true) {
                    val line = reader.readLine() ?: break
                    builder.append(line)
                }
                builder.toString()
            }
            // This is null when the server sent no Content-Type header.
            val contentType = connection.contentType
            return zzck.e(request.c(), response, contentType)
        } catch (e: IOException) {
            // 101 marks a timeout, 100 any other I/O failure
            return if (e is SocketTimeoutException) zzck.d(101, request.c()) else zzck.d(100, request.c())
        } finally {
            // Runs on every exit, including exceptions that are not IOException and therefore
            // propagate to the caller.
            connection?.disconnect()
        }
    }

    /**
     * Only casts, so any argument that is not a LogEvent throws ClassCastException.
     */
    override fun c(event: Any?): Any? {
        return (event as LogEvent)
    }

    override fun e(protoPrimitive: i_2<*>): Any? {
        return protoPrimitive.n()
    }

    override fun zza() {
    }

    /**
     * Kind 16 builds a new H00. Kinds 22 to 24 and the default read from objects held by static
     * suppliers, and 22 and the default convert their results to Int.
     */
    override fun zza_3(): Any? {
        return when (kind) {
            16 -> H00()
            22 -> h5_2.b.get().j0().toInt()
            23 -> Y5_2.b.get().c()
            24 -> V5_2.b.get().a()
            else -> h5_2.b.get().T().toInt()
        }
    }

    /**
     * Builds a primitive from three fields of the key and pairs it with a prefix chosen by the
     * output prefix type's ordinal. Ordinal 0 and anything above 4 throw GeneralSecurityException.
     */
    override fun d_5(key: zn): Any? {
        val legacyKey = key as wT
        val protoKey: eU = legacyKey.V

        // j() is called on the builder before each of the three field writes, which copy
        // protoKey's a, c and d.
        val keyDataBuilder = LV.A()
        keyDataBuilder.j()
        LV.G(keyDataBuilder.b as LV, protoKey.a)
        keyDataBuilder.j()
        LV.H(keyDataBuilder.b as LV, protoKey.c)
        keyDataBuilder.j()
        LV.F(keyDataBuilder.b as LV, protoKey.d)
        // tR.a turns the built key data into an instance of dR.
        val primitive: dR = tR.a(keyDataBuilder.h() as LV, dR::class.java) as dR

        val outputPrefixType = protoKey.e
        // Ordinals 2 and 4 share the NT.a(f) path and ordinal 1 uses NT.b(f). Ordinal 3 takes a
        // constant from NT.a and ignores f.
        val suffix: ByteArray = when (outputPrefixType.ordinal) {
            1 -> NT.b(protoKey.f).b()
            2 -> NT.a(protoKey.f).b()
            3 -> NT.a.b()
            4 -> NT.a(protoKey.f).b()
            else -> throw GeneralSecurityException("unknown output prefix type $outputPrefixType")
        }

        return dT(primitive, suffix)
    }

    /**
     * Checks the type URL, decodes the value bytes and requires version 0. It then builds
     * parameters and a key from the decoded bytes, the prefix variant from serialization.e and
     * serialization.f.
     */
    override fun i(serialization: eU): zn {
        require(serialization.a == "type.googleapis.com/google.crypto.tink.AesGcmKey") {
            "Wrong type URL in call to AesGcmProtoSerialization.parseKey"
        }
        try {
            // A malformed value surfaces as RX and is rethrown below as GeneralSecurityException,
            // without the original cause attached.
            val aesGcmKey: tV = tV.C(serialization.c, rX.c)
            if (aesGcmKey.A() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val parametersBuilder = XR()
            parametersBuilder.b(aesGcmKey.D().k())
            parametersBuilder.a()
            parametersBuilder.c()
            parametersBuilder.d = RS.a(serialization.e)
            val parameters: ZR = parametersBuilder.d()
            val keyBuilder = SR()
            keyBuilder.a = parameters
            keyBuilder.b = I6_2.b(aesGcmKey.D().a())
            keyBuilder.c = serialization.f
            return keyBuilder.a()
        } catch (e: RX) {
            throw GeneralSecurityException("Parsing AesGcmKey failed")
        }
    }

    companion object {
        private const val BLOCK_SIZE = 16

        /**
         * Delegates to Ol.b.b with 31 as the middle argument.
         */
        @JvmStatic fun hashString(i: Int, s: String): Int = Ol.b.b(i, 31, s)

        @JvmStatic fun appendUrl(url: h0_2, builder: StringBuilder) {
            builder.append(url.a.a)
            // file and mailto return early, so their query parameters and fragment are never
            // written.
            if (url.a.a == "file") {
                val str = url.b_4
                var file = pathOf(url)
                builder.append("://")
                builder.append(str)
                if (!file.startsWith('/')) builder.append('/')
                builder.append(file)
                return
            } else if (url.a.a == "mailto") {
                // Userinfo is followed directly by b_4, so e "u", f null and b_4 "h" produce
                // "mailto:u@h". A password without a username is dropped.
                val sb = StringBuilder()
                val username = url.e
                val password = url.f
                if (username != null) {
                    sb.append(username)
                    if (password != null) {
                        sb.append(':')
                        sb.append(password)
                    }
                    sb.append("@")
                }

                val authority = sb.toString()
                val str = url.b_4
                builder.append(":")
                builder.append(authority)
                builder.append(str)
                return
            }

            builder.append("://")
            builder.append(authorityOf(url))
            var file = pathOf(url)
            var queryParameters = url.i
            var trailingQuery = url.d

            // A blank path adds no slash, so a host-only URL ends right after the authority.
            if (file.isNotBlank() && !file.startsWith("/")) {
                builder.append('/')
            }
            builder.append(file)

            // A '?' is written when parameters exist or when flag d is set, so an empty query can
            // still appear as a bare '?'.
            if (queryParameters.a.isEmpty().not() || trailingQuery) {
                builder.append("?")
            }

            // A key with no values becomes one pair with a null value, and a key with values
            // yields one pair per value. For example, {a=[1,2], b=[]} gives a=1, a=2 and then the
            // b pair, each formatted by Gi.m.c and joined with '&'.
            val pairs = queryParameters.a().flatMap<Map.Entry<String, List<String>>, Pair<String, String?>> { (key, list) ->
                if (list.isEmpty()) {
                    listOf(key to null)
                } else {
                    list.map { key to it }
                }
            }
            pairs.joinTo(
                buffer = builder,
                separator = "&",
                transform = Gi.m.c
            )

            val fragment = url.g
            // An empty fragment writes no '#'.
            if (fragment.isNotEmpty()) {
                builder.append('#')
                builder.append(fragment)
            }
        }

        /**
         * Only the first size entries are checked, so later ones may be null. A size larger than
         * the array throws index out of bounds.
         */
        @JvmStatic fun checkNoNullElements(size: Int, array: Array<Any?>) {
            for (i in 0 until size) {
                array[i] ?: throw NullPointerException("at index $i")
            }
        }

        /**
         * A limit of 0 returns 0 without touching either channel. When both sides are
         * io.ktor.utils.io.a_2, or both are x_2, a specialised transfer is used; otherwise the
         * generic loop runs.
         */
        @JvmStatic suspend fun copyBytes(src: y_2, dst: B_2, limit: Long): Any? {
            // Copying a channel into itself throws IllegalArgumentException.
            require(src !== dst)
            if (limit == 0L) return 0L

            if (src is io.ktor.utils.io.a_2 && dst is io.ktor.utils.io.a_2) {
                return dst.v(src, limit)
            }

            if (src is x_2 && dst is x_2) {
                return A6.d_2.m(src, dst, limit)
            }

            return copyBytesLoop(src, dst, limit)
        }

        @JvmStatic suspend fun copyBytesLoop(src: y_2, dst: B_2, limit: Long): Long {

            // flushRequired is computed once from dst.l(), and when it is false the loop never
            // flushes.
            var flushRequired = !dst.l()
            var copied = 0L
            val buffer = Wi.b.a.G() as Xi.a_2
            try {
                while (true) {
                    val remaining = limit - copied
                    if (remaining == 0L) break
                    // Each read is capped by both buffer.f and what remains of the limit, so with
                    // f at 4096 and 100 bytes left it reads at most 100.
                    val toRead = min(buffer.f.toLong(), remaining).toInt()
                    // c and b_4 are reset from d, and e is set to the read size, before every
                    // read, so each pass starts from the same buffer positions.
                    buffer.c = buffer.d
                    buffer.b_4 = buffer.c
                    buffer.e = toRead

                    // A result of -1 ends the copy early, so the returned count can be below
                    // limit.
                    when (val count = src.c(buffer)) {
                        -1 -> break
                        else -> {
                            dst.f(buffer)
                            copied += count
                            if (!flushRequired) continue
                            // Flushes only when src.b() returns 0, so writes are batched while
                            // src.b() stays non-zero.
                            if (src.b() != 0) continue
                            dst.flush()
                        }
                    }
                }
                return copied
            } catch (cause: Throwable) {
                // The failure is handed to dst.j before being rethrown to the caller.
                dst.j(cause)
                throw cause
            } finally {
                // the buffer always goes back to the pool it was borrowed from
                buffer.i(Wi.b.a)
            }
        }

        /**
         * Userinfo is written as user:password@ or user@, and a password without a username is
         * dropped. The port is appended only when it is non-zero and differs from url.a.b: 8080
         * with a.b 80 gives b_4 + ":8080", while 80 is omitted.
         */
        @JvmStatic fun authorityOf(url: h0_2): String {
            val builder = StringBuilder()
            val usernameAndPassword = StringBuilder().also { sb ->
                val username = url.e
                val password = url.f
                if (username != null) {
                    sb.append(username)
                    if (password != null) {
                        sb.append(':')
                        sb.append(password)
                    }
                    sb.append("@")
                }
            }.toString()

            builder.append(usernameAndPassword)
            builder.append(url.b_4)

            val port = url.c
            if (port != 0 && port != url.a.b) {
                builder.append(":")
                builder.append(port.toString())
            }
            return builder.toString()
        }

        /**
         * A single empty segment gives "/". Several segments are joined with '/', so a leading
         * empty segment produces a leading slash: ["", "a", "b"] gives "/a/b".
         */
        @JvmStatic fun pathOf(url: h0_2): String {
            val pathSegments = url.h

            return when {
                pathSegments.isEmpty() -> ""
                pathSegments.size == 1 -> {
                    if (pathSegments.first().length == 0) {
                        "/"
                    } else {
                        pathSegments.first()
                    }
                }

                else -> {
                    pathSegments.joinToString("/")
                }
            }
        }

        /**
         * k.c() packs two Ints into one Long: the vertical value sits in the low 32 bits and the
         * horizontal value in the high 32 bits.
         */
        @JvmStatic fun scrollOffsetOf(k: k_2, orientation: Orientation): Int {
            if (orientation == Orientation.Vertical) {
                return (k.c() and 0xFFFFFFFFL).toInt()
            } else {
                return (k.c() shr 32).toInt()
            }
        }

        /**
         * Reads until read returns -1; a read of 0 characters simply loops again.
         */
        @JvmStatic fun readAll(reader: Reader): String {
            val out = StringWriter()
            val buffer = CharArray(DEFAULT_BUFFER_SIZE)
            var count = reader.read(buffer)
            while (count >= 0) {
                out.write(buffer, 0, count)
                count = reader.read(buffer)
            }
            return out.toString()
        }

        /**
         * Reverses pathOf: a blank value gives no segments, "/" gives l0_2.a, and anything else is
         * split on '/'. For example, "/a/b" becomes ["", "a", "b"].
         */
        @JvmStatic fun setPath(url: h0_2, value: String) {
            url.h = when {
                value.isBlank() -> emptyList()
                value == "/" -> l0_2.a
                else -> value.split('/').toMutableList()
            }
        }

        /**
         * NaN and the infinities get fixed strings before any arithmetic.
         */
        @JvmStatic fun formatFloat(value: Float): String {
            if (value.isNaN()) {
                return "NaN"
            }
            if (value.isInfinite()) {
                if (value < 0) {
                    return "-Infinity"
                } else {
                    return "Infinity"
                }
            }

            // signif is fixed at 0, so places is always 1 and the value is rounded half up to one
            // decimal: 2.46 becomes 24.6, then 25, then "2.5".
            val signif = 0
            val places = max(1, signif)
            val factor = (10.0).pow(places).toFloat()
            val tempDouble = value * factor

            var tempInt = tempDouble.toInt()
            tempInt = if (tempDouble - tempInt >= 0.5f) tempInt + 1 else tempInt

            val tempFloat = tempInt / factor
            return if (places > 0) {
                tempFloat.toString()
            } else {
                tempFloat.toInt().toString()
            }
        }

        /**
         * The value is lowercased with the default locale, so "TRUE" is accepted as "true". Null,
         * empty and any other value are passed with tag CcpaUtil to gk.J_2.i and fall back to
         * "none".
         */
        @JvmStatic fun normalizeCdns(cdns: String?): String {
            return if (!TextUtils.isEmpty(cdns)) {
                val normalizedCdns = cdns!!.lowercase(Locale.getDefault())
                if (
                    normalizedCdns == "none"
                    || normalizedCdns == "true"
                    || normalizedCdns == "false"
                ) {
                    normalizedCdns
                } else {
                    val message = "The value [$normalizedCdns] for cdns is invalid. Using [none] instead."
                    gk.J_2.i("CcpaUtil", message)
                    "none"
                }
            } else {
                val message = "The value [] for cdns is invalid. Using [none] instead."
                gk.J_2.i("CcpaUtil", message)
                "none"
            }
        }

        @JvmStatic fun <T : Any> getBundleValue(
            bundle: Bundle,
            key: String,
            klass: Class<T>,
            defaultValue: T?
        ): T? {
            // A missing key and a key mapped to null both return defaultValue. A present value
            // whose class is not assignable to klass throws IllegalStateException naming the key
            // and both class names.
            val value = bundle.get(key) ?: return defaultValue

            if (klass.isAssignableFrom(value.javaClass).not()) {
                throw IllegalStateException(
                    "Invalid conditional user property field type. '" +
                            key + "' expected [" + klass.canonicalName + "] but was [" +
                            value.javaClass.canonicalName +
                            "]"
                )
            }
            return value as T
        }

        @JvmStatic fun isNullOrEmpty(value: String?): Boolean {
            return value == null || value.isEmpty()
        }

        /** Shifts the 16-byte block left by one bit, folding the carried-out bit back in with 0x87. */
        @JvmStatic fun doubleBlock(value: ByteArray): ByteArray {
            // Any array that is not exactly 16 bytes long throws IllegalArgumentException.
            require(value.size == BLOCK_SIZE) { "value must be a block." }
            val double = ByteArray(BLOCK_SIZE)
            // Each output byte is its input byte doubled within 8 bits, ORed with the top bit of
            // the next byte, so carries move from higher indices toward index 0.
            value.forEachIndexed { i, _ ->
                double[i] = run { (value[i] + value[i]).toByte() }
                if (i < BLOCK_SIZE - 1) {
                    val next = value[i + 1].toInt() ushr 7 and 0x1
                    double[i] = (double[i].toInt() or next).toByte()
                }
            }
            double[BLOCK_SIZE - 1] = (
                    double[BLOCK_SIZE - 1].toInt() xor
                            ((value[0].toInt() ushr 7) and 0x87).toByte().toInt()
                    ).toByte()
            return double
        }

        /**
         * Double and Long keep their types under the key "value". Anything else, including Int and
         * Float, is stored as its toString().
         */
        @JvmStatic fun putValue(bundle: Bundle, valueObj: Any) {
            when (valueObj) {
                is Double -> {
                    bundle.putDouble("value", valueObj)
                }

                is Long -> {
                    bundle.putLong("value", valueObj)
                }

                else -> {
                    bundle.putString("value", valueObj.toString())
                }
            }
        }
    }
}
