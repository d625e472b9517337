/*
 * Supplies a J_2 value read from h5_2.b after touching L_2.a, and holds stateless extension
 * helpers. These cover a binary search over sorted longs, polymorphic serializer lookup with a
 * fallback, TopStoryType parsing, drawable loading and setting paint alpha from a fraction.
 * onAction accepts RUM action events without acting on them.
 */
package app.measurement.events

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextPaint

import com.bravevan.model.TopStoryType
import com.datadog.android.rum.RumActionType
import com.google.android.gms.internal.measurement.h5_2

import app.measurement.events.J_2
import app.measurement.events.L_2

import kotlinx.serialization.internal.AbstractPolymorphicSerializer

import kotlin.math.roundToInt

class SerializationUtils : J_2 {

    override fun zza_3(): Any? {
        L_2.a
        return h5_2.b.get().F0()
    }

    fun onAction(type: RumActionType, name: String, attributes: Map<String?, Any?>?) {
    }


    companion object {

        /**
         * Expects the array sorted ascending and returns the index of an exact match, otherwise
         * -(insertion point + 1): in [10, 20, 30], 25 ends with from at 2 and returns -3, and an
         * empty array returns -1.
         */
        fun LongArray.binarySearch(time: Long): Int {
            var mid = -1
            var from = 0
            var until = size - 1
            while (from <= until) {
                // ushr keeps the midpoint correct even if from + until overflows Int.
                mid = (from + until).ushr(1)
                val smpteMillis = this[mid]
                if (time > smpteMillis) {
                    from = mid + 1
                } else if (time < smpteMillis) {
                    until = mid - 1
                } else return mid
            }
            return -(from + 1)
        }

        /**
         * When the encoder finds no registered serializer for value's runtime class, the result
         * comes from F0.g_2.G, given the base class and the class name from e(), or from toString
         * when e() is null.
         */
        fun AbstractPolymorphicSerializer<Any>.findEncoderSerializer(encoder: uk.d_2, value: Any): rk.i_2<Any> =
            findPolymorphicSerializerOrNull(encoder, value)
                ?: kotlin.jvm.internal.B_2.a(value.javaClass).let { klass ->
                    F0.g_2.G(
                        baseClass,
                        klass.e() ?: klass.toString()
                    )
                }

        fun AbstractPolymorphicSerializer<*>.findSerializer(decoder: uk.a_2, klassName: String?): rk.b<*> =
            findPolymorphicSerializerOrNull(decoder, klassName)
                ?: F0.g_2.G(
                    baseClass, klassName
                )

        /**
         * Null stays null, but a non-null name that matches no constant makes valueOf throw
         * IllegalArgumentException.
         */
        fun String?.toTopStoryType(): TopStoryType? = this?.let { TopStoryType.valueOf(this) }

        fun newDrawable(context: Context?, resId: Int): Drawable? =
            r.G_2.b().c(context, resId)


        fun TextPaint.setAlphaFraction(alpha: Float) {
            // NaN leaves the current alpha untouched; other values are clamped to 0..1 first, so
            // 0.5 gives 127.5, which rounds to 128, and 2 gives 255.
            if (!alpha.isNaN()) {
                this.alpha = (255 * alpha.coerceIn(0f, 1f)).roundToInt()
            }
        }
    }
}
