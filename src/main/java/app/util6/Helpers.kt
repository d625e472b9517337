/*
 * Provides static helpers and one class of fixed-response interface implementations. The companion
 * guards ad-session state by throwing, escapes bytes, hashes and prints type descriptors, resolves
 * theme colors and computes luminance and alpha. It also packs two floats into one long, and the
 * pager helpers read offsets back out of that same layout. An instance answers decoder,
 * sample-source, uploader, writer and logging calls with constant results, and it converts
 * JsonObject to and from text with Gson. The only state shared between calls is the scratch array
 * that isLightColor gets from ColorMath.tempArray.
 */
package app.util6

import adsessions.AdSessionRecord

import handlers.ErrorHandler

import drawing.CanvasDefaults
import drawing.ImageBitmaps
import drawing.PlatformCanvas
import drawing.PlatformImage

import views.ConfigKey

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.InputType
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.compose.foundation.gestures.Orientation

import stories.TopStoryTypeParser

import attributes.AttrResolver

import batches.BatchWriter

import buffers.SampleInputBuffer

import colors.ColorMath

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import com.datadog.android.core.internal.net.UploadStatus
import com.datadog.android.v2.api.InternalLogger
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.iab.omid.library.pubmatic.adsession.Owner

import decoding.DecoderBuffer

import descriptors.TypeDescriptor

import encoding.CompositeValueDecoder
import encoding.ValueDecoder

import formats.TrackFormatHolder

import owners.ViewOwner

import io.ktor.utils.io.B_2

import logging.InternalLoggers

import media.SampleProvider

import modules.SerializerRegistries
import modules.SerializerRegistry

import motion.MathUtils

import omsdk.AdSessionState

import pager.PagerScroll

import sdk.SdkContext

import serialization.DeserializationStrategy

import serializers.EventDeserializer
import serializers.EventSerializer

import storage.BatchDataWriter

import upload.BatchUploader

import java.util.Locale

/**
 * Every overridden member here returns a constant, does nothing, throws or marks end of stream,
 * except the JSON serialize and deserialize pair, so an instance holds no state of its own.
 */
open class Helpers : LogSink, SampleProvider, BatchUploader, ValueDecoder, BatchDataWriter<Any?>,
    EventSerializer<JsonObject>, TopStoryTypeParser, EventDeserializer<String, JsonObject> {

    companion object {

        @JvmStatic
        fun checkImpressionAllowed(nativeAdSession: AdSessionState) {
            // Throws unless the configured impression owner is exactly Owner.NATIVE; an unset or
            // any other owner fails.
            if (nativeAdSession.configuration.impressionOwner as Owner !== Owner.NATIVE) {
                throw IllegalStateException("Impression event is not expected from the Native AdSession")
            }
        }

        @JvmStatic
        fun requireSessionStarted(adSession: AdSessionState) {
            if (!adSession.isStarted) {
                throw IllegalStateException("AdSession is not started")
            }
            requireSessionNotFinished(adSession)
        }

        @JvmStatic
        fun requireSessionNotFinished(adSession: AdSessionState) {
            if (adSession.isFinished) {
                throw IllegalStateException("AdSession is finished")
            }
        }

        /**
         * Behaves the same as requireNotNull: a null reference throws IllegalArgumentException
         * with the caller's message.
         */
        @JvmStatic
        fun requireNonNullMessage(reference: Any?, errorMessage: String) {
            if (reference == null) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so either one throws.
         */
        @JvmStatic
        fun requireNonEmpty(string: String?, errorMessage: String) {
            if (TextUtils.isEmpty(string)) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        /**
         * Checks only the started flag, and takes an AdSessionRecord rather than an
         * AdSessionState, so a finished session passes.
         */
        @JvmStatic
        fun requireAdSessionStarted(adSession: AdSessionRecord) {
            if (!adSession.isStarted) {
                throw IllegalStateException("AdSession is not started")
            }
        }

        @JvmStatic
        fun requireNotNull(reference: Any?, errorMessage: String) {
            if (reference == null) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        @JvmStatic
        suspend fun writeBytesInternal(channel: B_2, bytes: ByteArray) {
            channel.i(bytes, bytes.size)
        }

        /**
         * Escapes the bytes as in a C string literal; non-printable bytes become three octal digits.
         */
        @JvmStatic
        fun escapeBytes(input: protobuf.ByteSequence): String {
            // The input size is only a starting capacity; each escaped byte adds two to four
            // characters.
            val builder = StringBuilder(input.size())
            for (i in 0 until input.size()) {
                val c: Byte = input.byteAt(i)
                when (c) {
                    // Byte 92 is the backslash, and it is written as two backslashes so the output
                    // can be read back unambiguously.
                    92.toByte() -> builder.append("\\\\")
                    '"'.code.toByte() -> builder.append("\\\"")
                    '\''.code.toByte() -> builder.append("\\'")
                    '\u0007'.code.toByte() -> builder.append("\\a")
                    '\b'.code.toByte() -> builder.append("\\b")
                    '\u000c'.code.toByte() -> builder.append("\\f")
                    '\n'.code.toByte() -> builder.append("\\n")
                    '\r'.code.toByte() -> builder.append("\\r")
                    '\t'.code.toByte() -> builder.append("\\t")
                    '\u000b'.code.toByte() -> builder.append("\\v")
                    else -> {
                        // Byte is signed, so bytes 0x80 to 0xFF are negative here, fail this range
                        // test and go to the octal branch.
                        if (c >= 0x20 && c <= 0x7e) {
                            builder.append(c.toInt().toChar())
                        } else {
                            builder.append('\\')
                            // Example for byte 0xFF (Int -1): (-1 ushr 6) and 3 gives '3', (-1
                            // ushr 3) and 7 gives '7', and -1 and 7 gives '7', so the output is
                            // \377. Masking the top digit with 3 keeps it within 0 to 3.
                            builder.append((((c.toInt() ushr 6) and 0x3) + 48).toChar())
                            builder.append((((c.toInt() ushr 3) and 0x7) + 48).toChar())
                            builder.append(((c.toInt() and 0x7) + 48).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        const val DEFAULT_OFFSET = 0

        /**
         * Serves as the zero fallback for a null name or kind hash and as the "no resource id"
         * value in resolveThemeColor.
         */
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun TypeDescriptor.computeDescriptorHash(typeParams: Array<out TypeDescriptor>): Int {
            var result = serialName().hashCode()
            result = 31 * result + typeParams.contentHashCode()
            // The range 1..count is shifted down by one to give indices 0..count-1. With zero
            // elements, each fold returns its seed, 1.
            result = 31 * result + (1..elementsCount()).map { elementDescriptor(it - 1) }.fold(1) { hash, sd ->
                31 * hash + (sd.serialName()?.hashCode() ?: DEFAULT_VALUE)
            }
            result = 31 * result + (1..elementsCount()).map { elementDescriptor(it - 1).getKind() }.fold(1) { hash, sd ->
                31 * hash + (sd?.hashCode() ?: DEFAULT_VALUE)
            }
            return result
        }

        @JvmStatic
        fun PlatformImage.createDrawContext(): PlatformCanvas {
            // Touching the shared empty canvas makes sure its holder is initialised.
            val emptyCanvas: Canvas = CanvasDefaults.emptyCanvas
            // The new Canvas wraps the bitmap that ImageBitmaps.toAndroidBitmap returns, so draws
            // made through drawCanvas go into that bitmap.
            val drawCanvas = PlatformCanvas()
            drawCanvas.nativeCanvas = android.graphics.Canvas(ImageBitmaps.toAndroidBitmap(this))
            return drawCanvas
        }

        @JvmStatic
        fun resolveThemeColor(context: Context, attrRes: Int, defaultValue: Int): Int {
            // A null resolution falls through to defaultValue. A nonzero resourceId is looked up
            // as a color resource. Otherwise the attribute's raw data is used as the color itself.
            return AttrResolver.resolve(context, attrRes)?.let {
                val colorResId = it.resourceId
                if (colorResId != DEFAULT_VALUE) {
                    context.getColor(colorResId)
                } else {
                    it.data
                }
            } ?: defaultValue
        }

        /**
         * Packs two floats into one long, the first in the high 32 bits.
         */
        @JvmStatic
        fun packFloatPair(f1: Float, f2: Float): Long {
            val v1 = f1.toRawBits().toLong()
            val v2 = f2.toRawBits().toLong()
            // The mask matters: for f2 = -1f, the raw bits 0xBF800000 sign-extend to
            // 0xFFFFFFFFBF800000 and would overwrite the high half without it.
            return v1.shl(32) or (v2 and 0xFFFFFFFFL)
        }

        @JvmStatic
        fun lerpPackedFloats(start: Long, stop: Long, fraction: Float): Long {
            // toInt keeps only the low 32 bits, so the sign extension from shr does not change the
            // recovered high float.
            val firstStart = Float.fromBits(start.shr(32).toInt())
            val firstStop = Float.fromBits(stop.shr(32).toInt())
            // Each half is interpolated on its own with the same fraction and then repacked in the
            // layout packFloatPair uses.
            val first = MathUtils.lerp(firstStart, firstStop, fraction)
            val secondStart = Float.fromBits((start and 0xFFFFFFFFL).toInt())
            val secondStop = Float.fromBits((stop and 0xFFFFFFFFL).toInt())
            val second = MathUtils.lerp(secondStart, secondStop, fraction)
            return packFloatPair(first, second)
        }

        @JvmStatic
        fun describeDescriptor(descriptor: TypeDescriptor) = (0 until descriptor.elementsCount()).joinToString(
            separator = ", ", prefix = "${descriptor.serialName()}(", postfix = ")"
        ) { i -> "${descriptor.elementDescriptor(i).serialName()}: ${descriptor.elementDescriptor(i).getKind()}" }

        @JvmStatic
        fun hasButtonsOrPrompt(buttonLayout: DialogActionButtonLayout?): Boolean {
            // A null layout is false. Otherwise it is true if at least one button is visible or
            // the checkbox prompt is visible.
            return buttonLayout != null &&
                (buttonLayout.visibleButtons.isNotEmpty() || ConfigKey.isVisible(buttonLayout.checkBoxPrompt))
        }

        @JvmStatic
        fun PagerScroll.getOffsetAlongOrientation(): Float {
            // Reads the layout packFloatPair uses: the high 32 bits hold the horizontal value and
            // the low 32 bits the vertical value.
            return if (layoutInfo().orientation() == Orientation.Horizontal) {
                Float.fromBits((this.upDownDifference() shr 32).toInt())
            } else {
                java.lang.Float.intBitsToFloat(this.upDownDifference().and(0xFFFFFFFFL).toInt())
            }
        }

        @JvmStatic
        fun PagerScroll.isDirectionReversed(
            offsetAlongOrientation: Float
        ): Boolean {
            val reverseScrolling = layoutInfo().reverseLayout()
            // During a fling the offset passed in decides the direction, and a negative value
            // counts as forward. Otherwise the stored offset decides, and a positive value counts
            // as forward.
            val isMovingForward = if (isFlinging()) offsetAlongOrientation < 0 else getOffsetAlongOrientation() > 0
            // The result is true exactly when isMovingForward equals reverseScrolling. For
            // example, a stored offset of 5 with no reverse layout counts as forward and gives
            // false.
            return (isMovingForward && reverseScrolling) || (!isMovingForward && !reverseScrolling)
        }

        @JvmStatic
        fun isTaboolaPackage(name: String?): Boolean {
            // Null or empty names return early, which is why the !! below cannot throw.
            if (TextUtils.isEmpty(name)) {
                return false
            }

            // Matching is by substring, so the name must contain either of the first two package
            // strings and neither of the excluded ones.
            return (name!!.contains("com.taboola.android") || name.contains("com.taboola.lightnetwork")) &&
                !name.contains("com.taboola.android.plus") && !name.contains("com.taboola.android.vertical")
        }

        /**
         * Converts the color to XYZ and reports whether its luminance (Y) is above one half.
         */
        @JvmStatic
        fun isLightColor(color: Int): Boolean {
            // A fully transparent color is reported as not light without any math; for other
            // colors the alpha is ignored.
            if (color != Color.TRANSPARENT) {
                val luminance = ColorMath.tempArray.get()
                // The cached array is reused when present and must have length 3, otherwise
                // require throws. When none is cached, a new array is created and stored for later
                // calls.
                val xyz = luminance?.let {
                    require(luminance.size == 3) { "outXyz must have a length of 3." }
                    luminance
                } ?: DoubleArray(3).also {
                    ColorMath.tempArray.set(it)
                }
                val r = Color.red(color)
                val g = Color.green(color)
                val b = Color.blue(color)
                val sr: Double = r / 255.0
                // Each channel is linearized with the sRGB curve. White gives 1.0 per channel, so
                // Y = 100 × (0.2126 + 0.7152 + 0.0722) = 100 and the result is true; black gives Y
                // = 0 and false.
                val r2 = if (sr < 0.04045) sr / 12.92 else Math.pow((sr + 0.055) / 1.055, 2.4)
                val sg: Double = g / 255.0
                val g2 = if (sg < 0.04045) sg / 12.92 else Math.pow((sg + 0.055) / 1.055, 2.4)
                val sb: Double = b / 255.0
                val b2 = if (sb < 0.04045) sb / 12.92 else Math.pow((sb + 0.055) / 1.055, 2.4)
                // All three XYZ components are written into the shared array, but only Y at index
                // 1 decides the result.
                xyz[0] = (100 * (r2 * 0.4124 + g2 * 0.3576 + b2 * 0.1805))
                xyz[1] = (100 * (r2 * 0.2126 + g2 * 0.7152 + b2 * 0.0722))
                xyz[2] = (100 * (r2 * 0.0193 + g2 * 0.1192 + b2 * 0.9505))
                return xyz[1] / 100 > 0.5
            }
            return false
        }

        @JvmStatic
        fun blendAlpha(color: Int, factor: Int): Int {
            // Integer division truncates: alpha 255 with factor 128 gives 32640 / 255 = 128.
            val alpha = (Color.alpha(color) * factor).div(255)
            return ColorMath.setAlphaComponent(color, alpha)
        }

        /**
         * Scales the alpha of [color] by [alpha] and composites the result over [background].
         */
        @JvmStatic
        fun withAlphaFraction(alpha: Float, background: Int, color: Int): Int {
            // Math.round rounds the scaled alpha, so alpha 255 with fraction 0.5 gives 127.5,
            // which rounds to 128.
            return ColorMath.compositeColors(
                ColorMath.setAlphaComponent(color, Math.round(Color.alpha(color) * alpha)),
                background
            )
        }

        @JvmStatic
        fun View.setTagValue(value: ViewOwner) {
            // Stores the owner under a fixed resource-id key; any code that reads it back must use
            // the same key.
            setTag(2131362894, value)
        }

        @JvmStatic
        fun hasInputType(editView: EditText): Boolean {
            // Returns false only when the input type is InputType.TYPE_NULL.
            return editView.inputType != InputType.TYPE_NULL
        }

        @JvmStatic
        fun isFromSource(motionEvent: MotionEvent, testSource: Int): Boolean {
            // The source is a bit mask, so every bit of testSource must be set; a partial overlap
            // returns false.
            return (motionEvent.source and testSource) == testSource
        }

        @JvmStatic
        fun resolveViewColor(view: android.view.View, attrRes: Int): Int {
            val context = view.context
            val resolution =
                AttrResolver.resolveOrThrow(attrRes, context, view::class.java.getCanonicalName())

            val colorResId = resolution.resourceId
            return if (colorResId != 0) {
                context.getColor(colorResId)
            } else {
                resolution.data
            }
        }
    }

    // There is no stored value, so every typed read fails its non-null cast.
    override fun decodeInt(): Int = null as Int

    override fun decodeDouble(): Double = null as Double

    /**
     * Also throws, because reading ordinal on a null cast to Enum<*> fails before any ordinal is
     * produced.
     */
    override fun decodeEnum(enumDescriptor: TypeDescriptor): Int = (null as Enum<*>).ordinal

    /**
     * decodeNull returns null and decodeNotNullMark returns true, so a caller that trusts the mark
     * goes on to a typed read and hits the failing cast.
     */
    override fun decodeNull(): Nothing? = null

    override fun decodeString(): String = null as String

    override fun decodeLong(): Long = null as Long

    override val serializersModule: SerializerRegistry
        get() = SerializerRegistries.empty

    override fun maybeThrowError() {}

    override fun isReady(): Boolean = true

    override fun throwPendingError() {}

    /**
     * Reports that zero samples were skipped, whatever the position.
     */
    override fun skipSamples(positionUs: Long): Int = 0

    override fun decodeNotNullMark(): Boolean = true

    override fun beginStructure(descriptor: TypeDescriptor): CompositeValueDecoder {
        // Nested structures are refused outright, so only top-level typed reads reach this
        // decoder.
        throw UnsupportedOperationException("Explicit decoding of elements of hardcoded values is not supported")
    }

    override fun hasSampleReady(): Boolean = true

    // Every read marks the buffer as the end of the stream.
    override fun readData(formatHolder: TrackFormatHolder, buffer: SampleInputBuffer, readFlags: Int): Int {
        buffer.flags = 4
        return -4
    }

    override fun skipData(positionUs: Long): Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T = null as T

    override fun upload(context: SdkContext, batch: List<ByteArray>, batchMeta: ByteArray?): UploadStatus {
        // Reports success without reading batch or batchMeta, so callers treat the batch as sent.
        return UploadStatus.SUCCESS
    }

    override fun handleLog(level: Int, message: String, attributes: LinkedHashMap<*, *>?, tags: HashSet<*>?) {
        // Every log call throws, whatever the level or message.
        throw NullPointerException()
    }

    override fun serialize(model: JsonObject): String {
        // Produces Gson's compact JSON text for the object.
        return model.toString()
    }

    // Every read marks the buffer as the end of the stream.
    override fun readSample(formatHolder: ErrorHandler, buffer: DecoderBuffer, readFlags: Int): Int {
        buffer.flags = 4
        return -4
    }

    override fun decodeBoolean(): Boolean = null as Boolean

    override fun decodeChar(): Char = null as Char

    override fun deserialize(model: String): JsonObject? {
        try {
            // Malformed text throws JsonParseException. Valid JSON whose root is not an object,
            // such as "[1]", makes asJsonObject throw IllegalStateException.
            return JsonParser.parseString(model).asJsonObject
        } catch (e: JsonParseException) {
            // Both failure kinds log the same message with the full input text, and the method
            // then returns null.
            InternalLoggers.unbound.log(
                InternalLogger.Level.ERROR,
                listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY),
                String.format(Locale.US, "Error while trying to deserialize the serialized RumEvent: %s", model),
                e
            )
        } catch (e: IllegalStateException) {
            InternalLoggers.unbound.log(
                InternalLogger.Level.ERROR,
                listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY),
                String.format(Locale.US, "Error while trying to deserialize the serialized RumEvent: %s", model),
                e
            )
        }
        return null
    }

    /**
     * Refuses every element without touching the writer.
     */
    override fun write(writer: BatchWriter, element: Any?): Boolean = false

    override fun decodeByte(): Byte = null as Byte

    /**
     * Inline values are read through this same decoder, so they fail in the same way as the other
     * typed reads.
     */
    override fun decodeInline(inlineDescriptor: TypeDescriptor): ValueDecoder = this

    override fun decodeShort(): Short = null as Short

    override fun decodeFloat(): Float = null as Float
}
