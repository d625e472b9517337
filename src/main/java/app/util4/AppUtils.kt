/*
 * Gathers unrelated helpers: an AppUtils instance serves several single-method interfaces (value
 * supplier, list constructor, clock, progress listener, GIF resource encoder, app-set remote
 * call), and its kind only changes what get() returns. The companion holds static helpers for
 * memory-cache sizing, a cached instant-app check, rewriting h_ and w_ size parameters in image
 * URLs, slicing text around a selection, dispatching named calls on an l_2 target, escaping bytes,
 * building a remembered VectorPainter and creating bitmaps with a platform color space. Its
 * mutable fields are the only shared state: memoryFraction scales getMemoryCacheSize, and
 * appContext with instantAppCache back isInstantApp2.
 */
package app.util4

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Build
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import app.collections.ListBuilder
import app.mapping.ColorSpaces
import app.mapping.Rgb
import app.measurement.events.ValueSupplier

import appcontext.ContextProvider

import appset.AppSetClient
import appset.AppSetIdCallback
import appset.AppSetOptions
import appset.AppSetServiceProxy

import bytes.ByteString

import com.bumptech.glide.load.EncodeStrategy
import com.google.android.gms.appset.zza
import com.google.android.gms.internal.measurement.C5_2
import com.google.android.gms.internal.measurement.D5_2
import com.google.android.gms.internal.measurement.L1_2
import com.google.android.gms.internal.measurement.h5_2
import com.google.android.gms.internal.measurement.k5_2
import com.google.android.gms.internal.measurement.l5_2
import com.google.android.gms.internal.measurement.p_2
import com.google.gson.internal.ObjectConstructor

import core.Marker

import evaluation.Evaluator

import format.Formatter

import geometry.Size

import gif.GifDrawable

import gmsapi.RemoteCall

import gmsclient.GmsClient

import graphics.AndroidImageBitmap
import graphics.BitmapConfigs
import graphics.BlendModeColorFilter
import graphics.EotfAdapter
import graphics.OetfAdapter

import imageengine.Resource

import imageload.Options
import imageload.ResourceEncoder

import input.TextFieldValue

import interpreter.Scope

import java.io.File
import java.io.IOException
import java.util.ArrayList

import kotlin.math.max
import kotlin.math.min

import logging.DebugLogger

import messages.Messages

import paywall.AppComponent

import platform.LocalDensity

import progress.ProgressListener

import richtext.AnnotatedString
import richtext.TextRanges

import strings.Strings

import tasks.TaskCompletionSource

import time.Clock

import util.ByteBufferUtil

import vector.GroupComponent
import vector.ImageVector
import vector.PathComponent
import vector.VectorPainter
import vector.childrenLayout
import vector.textLayout

/**
 * Each interface method is implemented on its own and only get() reads kind, so any instance works
 * as clock, list constructor, GIF encoder or remote call whatever kind it was built with.
 */
open class AppUtils(val kind: Int): ResourceEncoder, Marker, ProgressListener, Clock, RemoteCall, ObjectConstructor<Any>, ValueSupplier {

    /**
     * An instance built from AppSetOptions gets kind 15, which get() handles in its last branch;
     * the options themselves are not stored.
     */
    constructor(options: AppSetOptions) : this(15)

    /**
     * Only 24, 25 and 26 are matched exactly; every other kind, including 15 from the secondary
     * constructor, falls to the last branch, so an unexpected kind still returns a value instead
     * of failing.
     */
    override fun get(): Any {
        return when (kind) {
            24 -> ((k5_2.b.a.a) as l5_2).zza().toInt()
            25 -> (C5_2.b.a.a as D5_2).zza()
            26 -> h5_2.b.get().E0()
            else -> h5_2.b.get().j().toInt()
        }

    }


    /**
     * Returns a new empty list.
     */
    override fun construct(): Any {
        return ArrayList<Any?>()
    }

    /**
     * Wall-clock milliseconds, so successive values can go backwards if the device clock is
     * changed.
     */
    override fun now(): Long {
        return System.currentTimeMillis()
    }

    override fun onProgress(progress: Double) {

    }

    /**
     * SOURCE tells Glide the cached data is the unmodified source bytes, which matches encode
     * writing the decoder's raw data.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    override fun encode(data: Any, file: File, options: Options): Boolean {
        var result = true

        // data must be a Resource holding a GifDrawable; anything else throws ClassCastException
        // before the try block, so it is not turned into a false return.
        val drawable = (data as Resource).get() as GifDrawable
        try {
            // asReadOnlyBuffer gives a view with its own position, so writing the file does not
            // move the position of the decoder's buffer.
            ByteBufferUtil.toFile(drawable.state.frameLoader.gifDecoder.rawData.asReadOnlyBuffer(), file)

        } catch (e: IOException) {
            // Only IOException becomes false, and the warning is written only when the GifEncoder
            // tag is loggable at WARN.
            result = false
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
        }

        return result
    }

    /**
     * Sends the request as a hand-built binder transaction and returns nothing; the answer is
     * expected through the AppSetIdCallback that wraps taskSource.
     */
    @Throws(RemoteException::class)
    override fun accept(client: Any, taskSource: Any) {
        val gmsClient: GmsClient = client as AppSetClient
        val service = gmsClient.getService() as AppSetServiceProxy
        val appSetIdInfoParcel = zza(null , null)
        val callback = AppSetIdCallback(taskSource as TaskCompletionSource)
        val _data = Parcel.obtain()
        _data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService")
        // Writing 1 before the parcelable follows the AIDL convention for a non-null parcelable
        // argument; the order token, flag, parcelable, callback binder must match what the remote
        // interface reads.
        _data.writeInt(1)
        appSetIdInfoParcel.writeToParcel(_data, 0)
        _data.writeStrongBinder(callback)
        val _reply = Parcel.obtain()

        try {
            // Code 1 with flags 0 is a blocking call, and readException rethrows any exception the
            // remote side wrote into the reply.
            service.remote.transact(1, _data, _reply, 0)
            _reply.readException()
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            _data.recycle()
            _reply.recycle()
        }
    }

    companion object {
        const val NO_FLAGS: Int = 0
        const val NO_OFFSET: Int = 0
        const val NO_INDEX: Int = 0
        const val NO_VALUE: Int = 0
        /**
         * Fraction applied by getMemoryCacheSize; it is a mutable global, so a change affects
         * every later call.
         */
        var memoryFraction: Float = 0.15f
        /**
         * Application context for which instantAppCache was computed.
         */
        var appContext: Context? = null
        /**
         * Cached instant-app answer, null until the first check.
         */
        var instantAppCache: Boolean? = null

        fun getMemoryCacheSize() : Int{
            val context = ContextProvider.getInstance().context
            // With a context the memory class is in megabytes: 256 gives 256 * 1048576 = 268435456
            // bytes, times 0.15 is 40265318 after truncation; without one, Runtime.maxMemory() is
            // scaled by memoryFraction instead.
            return if (context != null){
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // When the tested application flag bit is set (the large-heap case),
                // largeMemoryClass replaces memoryClass.
                val isLargeHeap = context.applicationInfo.flags and 0x100000 != 0
                val memoryClass = if(isLargeHeap) activityManager.largeMemoryClass else activityManager.memoryClass

                (memoryClass.toLong() * 1048576).toFloat() .times(memoryFraction).toInt()
            }else{
                (Runtime.getRuntime().maxMemory().toInt()).toFloat().times(memoryFraction).toInt()
            }
        }

        /**
         * Synchronized on the companion so callers see a consistent appContext and instantAppCache
         * pair; the context is compared by identity, so a different application context object
         * triggers a fresh check.
         */
        @Synchronized
        fun isInstantApp2(context: Context): Boolean {
            val applicationContext = context.applicationContext
            if (appContext != null && instantAppCache != null && appContext === applicationContext) {
                return instantAppCache!!
            }
            instantAppCache = null
            instantAppCache = applicationContext.packageManager.isInstantApp
            appContext = applicationContext
            return instantAppCache!!
        }

        /**
         * Rewrites the size parameters in the part before the last slash; null, empty and
         * slash-free URLs come back unchanged.
         */
        fun replaceImageSizeInUrl2(thumbSize: Int, fullSize: Int, url: String?): String? {

            // URL verify
            if (TextUtils.isEmpty(url)) {
                return url
            }

            val index: Int = url!!.lastIndexOf("/")
            if (index != -1) {
                val part = url.substring(0, index)
                val format = url.substring(index + 1)
                var finalUrl = part
                var cdnWidthSet = false
                var cdnHeightSet = false


                // Only part is searched, so size parameters in the last segment are neither found
                // nor changed; missing ones are appended h_ first, so a/b/c.jpg with 40 and 200
                // becomes a/b%2Ch_40%2Cw_200/c.jpg.
                if (!finalUrl.contains("%2Ch_")) {
                    cdnHeightSet = true
                    finalUrl += "%2Ch_$thumbSize"
                }
                if (!finalUrl.contains("%2Cw_")) {
                    cdnWidthSet = true
                    finalUrl += "%2Cw_$fullSize"
                }

                // Replacement runs only for a parameter that already existed, and only its first
                // occurrence changes; for a/b%2Cw_100/pic.png with 40 and 200, h_40 is appended
                // and w_100 becomes w_200, giving a/b%2Cw_200%2Ch_40/pic.png.
                if (!cdnWidthSet) {
                    finalUrl = finalUrl.replaceFirst("%2Cw_\\d*".toRegex(), "%2Cw_$fullSize")
                }
                if (!cdnHeightSet) {
                    finalUrl = finalUrl.replaceFirst("%2Ch_\\d*".toRegex(), "%2Ch_$thumbSize")
                }
                try {
                    finalUrl = "$finalUrl/$format"
                } catch (e: Exception) {
                    DebugLogger.info("a", "replaceImageSizeInUrl() : Unable to format final Url. Returning original image url: $url")
                    return url
                }

                return finalUrl
            } else return url

        }

        /**
         * Forwards the tiers and both click callbacks unchanged to AppComponent.
         */
        @Composable
        fun PaywallPreview(
            tiers: List<Any?>?,
            onSubscriberPreviewClick: (Any?) -> Unit,
            onTrialPreviewClick: (Any?) -> Unit,
        ) {
            AppComponent(
                tiers,
                onSubscriberPreviewClick,
                onTrialPreviewClick
            )
        }

        /**
         * Collections.singletonList stays immutable after the cast, so add, remove and set on the
         * result throw UnsupportedOperationException.
         */
        fun singletonListOf(element: Any?): MutableList<Any?> {
            return java.util.Collections.singletonList(element) as MutableList<Any?>
        }


        /**
         * Taking min and max of the selection lets a reversed selection work: 5..2 yields
         * characters 2 up to 5 (end exclusive), and a collapsed cursor yields an empty string.
         */
        fun getSelectedText(textFieldCharSequence: TextFieldValue): AnnotatedString {
            return textFieldCharSequence.annotatedString.subSequence(
                TextRanges.min(textFieldCharSequence.selection),
                TextRanges.max(textFieldCharSequence.selection)
            )
        }

        /**
         * Returns an [AnnotatedString] with up to [maxChars] of text directly after the selection.
         */
        fun getTextAfter(value: TextFieldValue, maxChars: Int): AnnotatedString {
            val substringStart = TextRanges.max(value.selection)
            // Example: text length 10, selection ending at 8, maxChars 5: end is min(13, 10) = 10,
            // so 2 characters are returned.
            val substringEnd = min(substringStart + maxChars, value.annotatedString.text.length)
            return value.annotatedString.subSequence(substringStart, substringEnd)
        }

        /**
         * Returns an [AnnotatedString] with up to [maxChars] of text directly before the selection.
         */
        fun getTextBefore(value: TextFieldValue, maxChars: Int): AnnotatedString {
            val substringEnd = TextRanges.min(value.selection)
            // Clamping at 0 keeps the range valid: selection start 3 with maxChars 5 gives max(0,
            // -2) = 0, so 3 characters are returned.
            val substringStart = max(0, substringEnd - maxChars)
            return value.annotatedString.subSequence(substringStart, substringEnd)
        }

        /**
         * Dispatches the call named call.a on target: when target.h0(name) holds, the value from
         * target.Y(name) must be a j_2, whose b gets the scope and argument list as given;
         * otherwise only hasOwnProperty is handled and any other name throws
         * IllegalArgumentException.
         */
        fun callObjectFunction(
            target: com.google.android.gms.internal.measurement.l_2,
            call: com.google.android.gms.internal.measurement.t_2,
            scope: Scope,
            arrayList: ArrayList<p_2>
        ): p_2? {
            val name: String = call.a
            return if (target.h0(name)) {
                val value: p_2? = target.Y(name)
                if (value is com.google.android.gms.internal.measurement.j_2) {
                    value.b(scope, arrayList)
                } else {
                    throw IllegalArgumentException(
                        Strings.concat(
                            name,
                            " is not a function"
                        )
                    )
                }
            } else {
                // For hasOwnProperty, L1_2.g receives the name, 1 and the arguments, then the
                // first argument is evaluated through the scope's Evaluator; its f() result goes
                // to target.h0, and that outcome picks p_2.D or p_2.E.
                if ("hasOwnProperty".equals(name)) {
                    L1_2.g("hasOwnProperty", 1, arrayList)
                    if (target.h0(
                            (scope.evaluator as Evaluator).evaluate(scope, arrayList.get(0))
                                .f()
                        )
                    ) p_2.D else p_2.E
                } else {
                    throw IllegalArgumentException(
                        Formatter.concat(
                            "Object has no function ",
                            name
                        )
                    )
                }
            }
        }

        /**
         * Returning Nothing lets callers use it in expression position, for example after an elvis
         * operator, with code after it treated as unreachable.
         */
        fun throwMissingSavedState(key: String): Nothing {
            throw IllegalArgumentException(
                Messages.concat(
                    "No valid saved state was found for the key '",
                    key,
                    "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
                )
            )
        }



        /**
         * Produces a C-style escaped form: named escapes for bytes 7 to 13, double quote, single
         * quote and backslash, printable ASCII 32 to 126 as is, and every other byte as a
         * backslash and three octal digits.
         */
        fun escapeBytes(input: ByteString): String {
            // The initial capacity equals the input length, which is exact only when no byte needs
            // escaping.
            val builder = StringBuilder(input.size())
            for (i in 0 until input.size()) {
                val b = input.byteAt(i)
                when (b.toInt()) {
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    else -> if (b.toInt() in 32..126) builder.append(b.toInt().toChar()) else {
                        builder.append('\\')
                        // Masking keeps each digit in range for negative bytes: 0xFF is -1 as Int
                        // and gives 3, 7, 7, so \377, while byte 1 gives \001.
                        builder.append('0' + (b.toInt() ushr 6 and 0x3))
                        builder.append('0' + (b.toInt() ushr 3 and 0x7))
                        builder.append('0' + (b.toInt() and 0x7))
                    }
                }
            }
            return builder.toString()
        }

        @Composable
        fun rememberTextFieldLayout(
            state: ImageVector
        ): VectorPainter {
            val density = LocalDensity.current
            // The key packs the vector's generation id and the current density into one long
            val key = (state.genId.toFloat().toRawBits().toLong() shl 32) or
                (density.density.toRawBits().toLong() and 0xffffffffL)
            // remember reruns the block only when the packed key changes, so a new genId or
            // density builds a new painter and otherwise the same VectorPainter survives
            // recomposition.
            return remember(key) {
                val children = GroupComponent()
                // The tree is copied into new component objects before the painter is built, so
                // the painter does not hold state.root's nodes.
                copyLayoutChildren(children, state.root)

                val width = density.toPx(state.defaultWidth)
                val height = density.toPx(state.defaultHeight)
                // Pixel width goes in the high 32 bits and pixel height in the low 32, the layout
                // the unpacking below reads back.
                val defaultSize = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
                // A NaN viewport dimension falls back to the matching default pixel size; 24 dp at
                // density 2 gives a viewport width of 48.
                val viewportWidth = if (state.viewportWidth.isNaN()) Float.fromBits((defaultSize shr 32).toInt()) else state.viewportWidth
                val viewportHeight = if (state.viewportHeight.isNaN()) Float.fromBits((defaultSize and 0xffffffffL).toInt()) else state.viewportHeight
                val viewportSize = (viewportWidth.toRawBits().toLong() shl 32) or (viewportHeight.toRawBits().toLong() and 0xffffffffL)

                val layoutState = VectorPainter(children)
                val placeholderColor = state.tintColor
                // 16L is the packed value of an unspecified color, which means no tint
                val colorFilter = if (placeholderColor != 16L) BlendModeColorFilter(placeholderColor, state.tintBlendMode) else null
                // These settings are applied only inside the remember block, so a change to tint
                // or viewport alone, without a new genId or density, does not reach the painter.
                layoutState.size = Size(defaultSize)
                layoutState.autoMirror = state.autoMirror
                layoutState.vector.intrinsicColorFilter = colorFilter
                layoutState.vector.viewportSize = Size(viewportSize)
                layoutState.vector.name = state.name
                layoutState
            }

        }

        /**
         * Walks the source depth first, turning each textLayout into a PathComponent with its
         * path, fill, stroke and trim settings, and each childrenLayout into a GroupComponent with
         * its transform and clip, filled recursively before insertion; copies go in at the source
         * index i, and children of other types are not copied.
         */
        fun copyLayoutChildren(
            toChildren: GroupComponent,
            fromChildren: childrenLayout,
        ) {
            repeat(fromChildren.children.size) { i ->
                val fromChild = fromChildren.children[i]
                if (fromChild is textLayout) {
                    val toChild = PathComponent()
                    toChild.pathData = fromChild.pathData
                    toChild.pathFillType = fromChild.pathFillType
                    toChild.name = fromChild.name
                    toChild.fill = fromChild.fill
                    toChild.fillAlpha = fromChild.fillAlpha
                    toChild.stroke = fromChild.stroke
                    toChild.strokeAlpha = fromChild.strokeAlpha
                    toChild.strokeLineWidth = fromChild.strokeLineWidth
                    toChild.strokeLineCap = fromChild.strokeLineCap
                    toChild.strokeLineJoin = fromChild.strokeLineJoin
                    toChild.strokeLineMiter = fromChild.strokeLineMiter
                    toChild.trimPathStart = fromChild.trimPathStart
                    toChild.trimPathEnd = fromChild.trimPathEnd
                    toChild.trimPathOffset = fromChild.trimPathOffset
                    toChildren.insertAt(i, toChild)
                } else if (fromChild is childrenLayout) {
                    val toChild = GroupComponent()
                    toChild.name = fromChild.name
                    toChild.rotation = fromChild.rotation
                    toChild.scaleX = fromChild.scaleX
                    toChild.scaleY = fromChild.scaleY
                    toChild.translationX = fromChild.translationX
                    toChild.translationY = fromChild.translationY
                    toChild.pivotX = fromChild.pivotX
                    toChild.pivotY = fromChild.pivotY
                    toChild.clipPathData = fromChild.clipPathData
                    copyLayoutChildren(toChild, fromChild)
                    toChildren.insertAt(i, toChild)
                }
            }
        }

        /**
         * Uses the platform overload taking a ColorSpace (added in API 26), with no DisplayMetrics
         * and hasAlpha true, and wraps the bitmap in an AndroidImageBitmap.
         */
        fun createBitmap(width: Int, height: Int, bitmapConfig: Int): AndroidImageBitmap {
            val colorSpace: Rgb? = ColorSpaces.Srgb
            BitmapConfigs.toBitmapConfig(bitmapConfig)
            val sdkInt = Build.VERSION.SDK_INT
            val config = BitmapConfigs.toBitmapConfig(bitmapConfig)
            // Spaces with a named platform equivalent map through ColorSpace.get; colorSpace is
            // ColorSpaces.Srgb here, so the first branch applies and the bitmap uses platform
            // sRGB.
            val androidColorSpace: ColorSpace = if (colorSpace == ColorSpaces.Srgb) {
                ColorSpace.get(ColorSpace.Named.SRGB)
            } else if (colorSpace == ColorSpaces.Aces) {
                ColorSpace.get(ColorSpace.Named.ACES)
            } else if (colorSpace == ColorSpaces.Acescg) {
                ColorSpace.get(ColorSpace.Named.ACESCG)
            } else if (colorSpace == ColorSpaces.AdobeRgb) {
                ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
            } else if (colorSpace == ColorSpaces.Bt2020) {
                ColorSpace.get(ColorSpace.Named.BT2020)
            } else if (colorSpace == ColorSpaces.Bt709) {
                ColorSpace.get(ColorSpace.Named.BT709)
            } else if (colorSpace == ColorSpaces.CieLab) {
                ColorSpace.get(ColorSpace.Named.CIE_LAB)
            } else if (colorSpace == ColorSpaces.CieXyz) {
                ColorSpace.get(ColorSpace.Named.CIE_XYZ)
            } else if (colorSpace == ColorSpaces.DciP3) {
                ColorSpace.get(ColorSpace.Named.DCI_P3)
            } else if (colorSpace == ColorSpaces.DisplayP3) {
                ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
            } else if (colorSpace == ColorSpaces.ExtendedSrgb) {
                ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
            } else if (colorSpace == ColorSpaces.LinearExtendedSrgb) {
                ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
            } else if (colorSpace == ColorSpaces.LinearSrgb) {
                ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
            } else if (colorSpace == ColorSpaces.Ntsc1953) {
                ColorSpace.get(ColorSpace.Named.NTSC_1953)
            } else if (colorSpace == ColorSpaces.ProPhotoRgb) {
                ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
            } else if (colorSpace == ColorSpaces.SmpteC) {
                ColorSpace.get(ColorSpace.Named.SMPTE_C)
            } else {
                // The HLG and PQ variants of BT.2020 only exist as named platform spaces from API 34 on
                val namedSpace: ColorSpace? = if (sdkInt >= 34) {
                    if (colorSpace == ColorSpaces.Bt2020Hlg) ColorSpace.get(ColorSpace.Named.BT2020_HLG)
                    else if (colorSpace == ColorSpaces.Bt2020Pq) ColorSpace.get(ColorSpace.Named.BT2020_PQ)
                    else null
                } else null
                // Unmatched spaces are rebuilt as ColorSpace.Rgb from primaries and XYZ white
                // point, using parametric transfer values when present and otherwise adapted OETF
                // and EOTF with the space's min and max; a null space falls back to sRGB.
                namedSpace ?: if (colorSpace != null) {
                    val whitePoint = colorSpace.whitePoint.toXyz()
                    val parameters = colorSpace.transferParameters?.let {
                        ColorSpace.Rgb.TransferParameters(
                            it.a,
                            it.b,
                            it.c,
                            it.d,
                            it.e,
                            it.f,
                            it.gamma
                        )
                    }
                    if (parameters != null) {
                        ColorSpace.Rgb(colorSpace.name, colorSpace.primaries, whitePoint, parameters)
                    } else {
                        ColorSpace.Rgb(
                            colorSpace.name,
                            colorSpace.primaries,
                            whitePoint,
                            OetfAdapter(colorSpace.oetfOrig),
                            EotfAdapter(colorSpace.eotfOrig),
                            colorSpace.min,
                            colorSpace.max
                        )
                    }
                } else ColorSpace.get(ColorSpace.Named.SRGB)
            }
            val bitmap = Bitmap.createBitmap(
                null,
                width,
                height,
                config,
                true,
                androidColorSpace
            )
            return AndroidImageBitmap(bitmap)
        }

        /**
         * Marks the builder read-only after checkIsMutable, then returns it when it has elements
         * and the shared ListBuilder.EMPTY when it is empty, so all empty results are one
         * instance.
         */
        fun finishBuilder(builder: ListBuilder): ListBuilder {
            builder.checkIsMutable()
            builder.isReadOnly = true
            return if (builder.length > 0) builder else ListBuilder.EMPTY
        }
    }

}
