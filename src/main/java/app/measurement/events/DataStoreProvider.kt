/*
 * Supplies a value picked by the constructor's kind through J_2's zza_3, reading from the
 * measurement library's sources, and gathers unrelated stateless helpers in its companion. These
 * helpers do copy-on-write edits of Object arrays holding key/value pairs, bit and float packing,
 * a DataStore preferences file path, a Compose state holder, a suspend-style runner for a block,
 * and leading-dash stripping. No helper depends on another or on the instance.
 */
package app.measurement.events

import android.content.Context

import androidx.compose.runtime.a_2

import com.google.android.gms.internal.measurement.a5_2
import com.google.android.gms.internal.measurement.b5_2
import com.google.android.gms.internal.measurement.h5_2

import gk.M0_2
import gk.T_2
import gk.u_2
import gk.w0_2
import app.measurement.events.J_2
import app.measurement.events.L_2
import lk.s_2

import java.io.File

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class DataStoreProvider(val kind: Int) : J_2 {
    /**
     * Kind 0 reads through the a5_2 chain. Kind 1 and every other value first touch L_2.a and then
     * read N() or P() from h5_2.b, so kinds 2 and -1 both reach P().
     */
    override fun zza_3(): Any? = when (kind) {
        0 -> (a5_2.b.a.a as b5_2).zza()
        1 -> {
            // reading the flag list makes sure it is initialised first
            L_2.a
            h5_2.b.get().N()
        }
        else -> {
            L_2.a
            h5_2.b.get().P()
        }
    }

    fun create(capacity: Int): ki.o_2 {
        // Clamps the request into 4096..1048576: 100 becomes 4096, 2000000 becomes 1048576, and
        // 8192 passes through unchanged.
        val size = Math.min(1048576, Math.max(4096, capacity))
        return ki.o_2(ll.g_2(), size)
    }

    companion object {

        /**
         * Builds a new array two slots longer, with k and v at index and index+1 and everything
         * from index onward shifted right by two; inserting at 2 into [a, b] gives [a, b, k, v].
         * The input is not modified, and an index outside 0..size makes copyInto throw.
         */
        fun insertPair(array: Array<Any?>, index: Int, k: Any?, v: Any?): Array<Any?> {
            val newArray = arrayOfNulls<Any>(array.size + 2)
            array.copyInto(newArray, endIndex = index)
            array.copyInto(newArray, index + 2, index, array.size)
            newArray[index] = k
            newArray[index + 1] = v
            return newArray
        }

        /**
         * Reverses insertPair by dropping the slots at index and index+1, so removing at 0 from
         * [k, v, a] leaves [a]; index+2 must not exceed the size.
         */
        fun removePair(index: Int, array: Array<Any?>): Array<Any?> {
            val newArray = arrayOfNulls<Any>(array.size - 2)
            array.copyInto(newArray, endIndex = index)
            array.copyInto(newArray, index, index + 2, array.size)
            return newArray
        }

        /**
         * Uses the same copy pattern for a single slot; removing index 1 from [a, b, c] gives [a,
         * c].
         */
        fun removeElement(index: Int, array: Array<Any?>): Array<Any?> {
            val newArray = arrayOfNulls<Any>(array.size - 1)
            array.copyInto(newArray, endIndex = index)
            array.copyInto(newArray, index, index + 1, array.size)
            return newArray
        }

        /**
         * Returns the five bits starting at shift, always in 0..31; for 96 and shift 5, 96 shr 5
         * is 3 and the mask keeps 3.
         */
        fun extractBits(value: Int, shift: Int): Int {
            return value.shr(shift) and 0x1F
        }

        /**
         * Resolves against the application context's files directory whatever context is passed,
         * so the name settings maps to datastore/settings.preferences_pb there.
         */
        fun getPreferencesFile(context: Context, name: String): File {
            return File(
                context.applicationContext.filesDir,
                "datastore/" + name + ".preferences_pb",
            )
        }

        /**
         * The composer's K and C calls bracket the body and must stay paired; the holder's c field
         * is reassigned from composer.v on every call.
         */
        fun rememberStateHolder(composer: a_2): w0.e_2 {
            // group key of this call site
            composer.K(-796079677)
            val holder = t1.n_2.c(arrayOf<Any>(), w0.e_2.e, w0.h_2.a, composer, 3072, 4) as w0.e_2
            holder.c = composer.v(w0.k_2.a_5) as w0.i_2
            composer.C()
            return holder
        }

        /**
         * Runs block with receiver and scope and hands any finished result to scope.T; a
         * COROUTINE_SUSPENDED result, or a T result of w0_2.b, makes the function return
         * COROUTINE_SUSPENDED.
         */
        fun runSuspending(
            scope: s_2,
            start: Boolean,
            receiver: s_2,
            block: Function2<s_2, s_2, Any?>?
        ): Any? {
            var result: Any?
            try {
                result = if (block == null) {
                    // a missing block is handed to the generic starter
                    D4.c_2.w(block, receiver, scope)
                } else {
                    block.invoke(receiver, scope)
                }
            } catch (e: T_2) {
                // A T_2 carries its cause in a, which is wrapped in u_2, passed to scope.S and
                // then thrown again; any other Throwable becomes a u_2 result and goes through the
                // normal path below.
                val cause = e.a
                scope.S(u_2(cause, false))
                throw cause
            } catch (e: Throwable) {
                result = u_2(e, false)
            }
            if (result !== COROUTINE_SUSPENDED) {
                val res = scope.T(result)
                if (res !== w0_2.b) {
                    scope.n0()
                    if (res is u_2) {
                        // When start is false and the failure's cause is an M0_2 tied to this same
                        // scope, the block's own outcome wins: its exception is thrown if it
                        // failed, otherwise its value is returned. Every other failure throws
                        // res.a.
                        if (!start) {
                            val cause = res.a
                            if (cause is M0_2 && cause.a === scope) {
                                if (result is u_2) throw result.a
                                return result
                            }
                        }
                        throw res.a
                    }
                    return w0_2.a(res)
                }
            }
            return COROUTINE_SUSPENDED
        }

        /**
         * Removes at most two leading dashes: --verbose gives verbose, -v gives v, ---x gives -x,
         * and null or text without a leading dash comes back as is.
         */
        fun stripDashes(s: String?): String? {
            if (s == null) return null
            if (s.startsWith("--")) return s.substring(2, s.length)
            return if (s.startsWith("-")) s.substring(1, s.length) else s
        }

        // Turns a packed pair of ints into a packed pair of floats
        fun intPairToFloatPair(packed: Long): Long {
            // The high int is converted by value, not reinterpreted: 3 in the high half becomes
            // 3.0f, whose bits 0x40400000 go back into the high half.
            val high = (packed shr 32).toInt().toFloat().toRawBits().toLong()
            // The low float's bits are masked after toLong because a negative float such as -1.0f
            // has its sign bit set and would otherwise sign-extend over the high half; a low 5
            // becomes 0x40A00000.
            return ((packed and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }
    }
}
