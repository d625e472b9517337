/*
 * Gathers unrelated helpers: slash-separated path strings, focus routing between Android views and
 * Compose, running a coroutine block under a thread context, charset decoding and encoding over
 * chunked packets, grapheme boundaries, argument and ad-session checks, and building enum
 * serializers. An instance class implements several single-method interfaces, and its one field,
 * type, matters only to get(). The functions that work together are getOrCreateViewTag with
 * runDetachCallbacks, checkStarted with requireNotFinished, encodeString with encodeInto, and the
 * two focus mappers with requestFocusWithDirection. The packet codecs follow one pattern: take a
 * chunk head, work on it, then release or commit it in finally or catch so that a failure still
 * hands the head back.
 */
package app.util

import adsession.AdSessionState
import analytics.Analytics
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.media.MediaFormat
import android.os.SystemClock
import android.text.Spanned
import android.text.TextUtils
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.a_2
import androidx.compose.ui.platform.AndroidComposeView
import androidx.customview.poolingcontainer.R
import androidx.emoji2.text.c_2
import androidx.recyclerview.widget.RecyclerView
import articles.OpenArticleCallback
import binding.BindingHelper
import app.ui.binding.SingleLabelBinding
import charsets.CharsetCodec
import chunks.Chunk
import chunks.Chunks
import collections.ArraysUtils
import collections.ListUtils
import com.datadog.android.v2.api.context.NetworkInfo
import com.google.android.gms.internal.measurement.J2_2
import com.google.android.gms.internal.measurement.J5_2
import com.google.android.gms.internal.measurement.K5_2
import com.google.android.gms.internal.measurement.h5_2
import com.google.android.gms.internal.play_billing.E1_2
import com.google.android.gms.internal.play_billing.E3_2
import com.iab.omid.library.adsbynimbus.adsession.Owner
import composition.ComposeErrors
import coroutines.Continuation
import coroutines.CoroutineContext
import decoders.DefaultDecoder
import decoders.FallbackDecoder
import decoders.RegistryDecoder
import emoji.EmojiMetadataSpan
import emoji.EmojiTextProcessor
import features.FormatFeature
import flags.FlagSource
import flow.ContextContinuation
import focus.Direction
import focus.FocusBuffers
import functions.Function2
import geometry.Bounds
import holders.PromoArticleViewHolder
import intrinsics.CoroutineHelpers
import java.io.EOFException
import java.nio.CharBuffer
import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import java.text.BreakIterator
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.max
import kotlin.math.min
import kotlinx.serialization.internal.EnumSerializer
import layout.SpacerMeasurePolicy
import lifecycle.ContextListener
import loader.Loader
import mapping.Mapper
import modifier.ModifierMaterializer
import modifier.UiModifier
import network.NetworkInfoSource
import node.UiNode
import packets.PacketBuilder
import packets.ReadPacket
import pooling.ListenerHolder
import probes.SuspendProbes
import promos.OpenPromoCallback
import res.FontLoader
import sections.SectionViewHolder
import shared.BufferSlices
import shared.VersionProvider
import startup.Initializer
import threads.ThreadContexts
import time.Clock
import ui.ThemedView
import updater.NodeUpdater
import util.StringConcat
import util.ToStringBooleanHelper
import viewtree.AllViewsSequenceBlock

/**
 * An instance holds only type, and every interface method ignores it except get(). register,
 * unregister, setVersion and the private attach hooks do nothing, while getVersion and
 * getLatestNetworkInfo return fixed values.
 */
class AppHelpers : SectionViewHolderFactory, Clock, VersionProvider, Mapper, ContextListener, NetworkInfoSource,
    Initializer, FlagSource {

    /**
     * Chooses the branch that get() reads from: 21, 22 and 23 each have their own branch, and
     * every other value falls through to the default branch.
     */
    @JvmField
    val type: Int

    /**
     * The marker byte is never read; type is stored exactly as passed.
     */
    constructor(marker: Byte, type: Int) {
        this.type = type
    }

    // The argument is not used; this constructor always sets type 28.
    @Suppress("UNUSED_PARAMETER")
    constructor(type: Int) {
        this.type = 28
    }

    private fun onContextAttached(context: Context) {}

    private fun onContextDetached(context: Context) {}

    override fun register(context: Context) {}

    /**
     * The cast is unconditional, so a value of any other type, or null, throws instead of
     * returning null.
     */
    override fun apply(value: Any?): Any? {
        return (value as E3_2).d()
    }

    override fun setVersion(version: String) {}

    /**
     * Uses the boot-relative monotonic clock, which keeps counting through deep sleep and does not
     * move when the wall clock is changed.
     */
    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun unregister(context: Context) {}

    /**
     * Builds a new default NetworkInfo on each call; no connectivity is queried here.
     */
    override fun getLatestNetworkInfo(): NetworkInfo {
        return NetworkInfo()
    }

    /**
     * Always returns an empty string whatever was passed to setVersion, because that method keeps
     * no state.
     */
    override fun getVersion(): String {
        return ""
    }

    /**
     * Binds the supplied view with BindingHelper under a fixed resource id and casts the result to
     * SingleLabelBinding, so a view bound to some other binding type fails the cast. analytics,
     * recyclerView and sectionUrl are not used.
     */
    override fun createViewHolder(
        analytics: Analytics,
        recyclerView: RecyclerView,
        sectionUrl: String,
        view: View?,
        openArticle: OpenArticleCallback,
        openPromo: OpenPromoCallback
    ): SectionViewHolder {
        val binding = BindingHelper.bind(view, 2131558697) as SingleLabelBinding
        return PromoArticleViewHolder(binding, openArticle, openPromo)
    }

    /**
     * Branches 21 and the default convert their reads to Int, 22 reads through J5_2 with a cast to
     * K5_2, and 23 returns its read without conversion.
     */
    override fun get(): Any? {
        return when (type) {
            21 -> h5_2.b.get().k0().toInt()
            22 -> (J5_2.b.a.a as K5_2).zza()
            23 -> h5_2.b.get().v()
            else -> h5_2.b.get().n().toInt()
        }
    }

    companion object {

        /**
         * Combines, with bitwise OR, the masks of features that are enabled by default. More than
         * 31 features are rejected first, and the error message names the class of the first
         * element. For example, features with masks 1, 2 and 4, where only the first and third are
         * enabled by default, give mask 5.
         */
        @JvmStatic
        fun collectDefaultFeatures(features: Array<FormatFeature>): AppHelpers {
            if (features.size > 31) {
                val name = features[0].javaClass.name
                throw IllegalArgumentException(
                    String.format(
                        "Can not use type `%s` with JacksonFeatureSet: too many entries (%d > 31)",
                        name,
                        features.size
                    )
                )
            }
            var mask = 0
            for (feature in features) {
                if (feature.enabledByDefault()) {
                    mask = mask or feature.getMask()
                }
            }
            return AppHelpers(mask)
        }

        /**
         * Attaches at most one ListenerHolder to each view under a fixed tag id and creates it on
         * first use, so repeated calls on the same view return the same holder. A tag that holds
         * some other type fails the cast.
         */
        @JvmStatic
        fun getOrCreateViewTag(v: View): ListenerHolder {
            var tag = v.getTag(R.id.pooling_container_listener_holder_tag) as ListenerHolder?
            if (tag == null) {
                tag = ListenerHolder()
                v.setTag(R.id.pooling_container_listener_holder_tag, tag)
            }
            return tag
        }

        /**
         * The message is formatted only when the assertion fails, so a passing check costs no
         * formatting. The thrown AssertionError is prefixed with hardAssert failed.
         */
        @JvmStatic
        fun checkAssertion(assertion: Boolean, message: String, vararg args: Any?) {
            if (!assertion) {
                val fullMessage = String.format(message, *args)
                throw AssertionError("hardAssert failed: $fullMessage")
            }
        }

        /**
         * Joins segments with single slashes and adds no leading slash, so [a, b] gives a/b, while
         * an empty list gives the root /. A round trip through splitPath therefore turns /a/b into
         * a/b.
         */
        @JvmStatic
        fun joinPath(paths: List<String>): String {
            if (paths.isEmpty()) {
                return "/"
            }
            val builder = StringBuilder()
            var isFirst = true
            for (path in paths) {
                if (!isFirst) {
                    builder.append("/")
                }
                builder.append(path)
                isFirst = false
            }
            return builder.toString()
        }

        /**
         * A null direction means a plain requestFocus, and a plain View gets the direction
         * directly. A ViewGroup that is already focused returns true at once, and a focusable
         * group with no focus inside takes focus itself. An AndroidComposeView receives the
         * request without going through FocusFinder. Otherwise FocusFinder chooses the next
         * descendant, starting from rect when one is given or else from the focused descendant,
         * and the group itself is the fallback when nothing is found.
         */
        @JvmStatic
        fun requestFocusWithDirection(view: View, direction: Int?, rect: Rect?): Boolean {
            if (direction == null) {
                return view.requestFocus()
            }
            // If the target is not a ViewGroup, treat it as a View
            if (view !is ViewGroup) {
                return view.requestFocus(direction, rect)
            }
            if (view.isFocused) {
                return true
            }
            // hasFocus is true when the group or any descendant holds focus; isFocused is already
            // false here, so this branch runs only when no descendant has focus.
            if (view.isFocusable && !view.hasFocus()) {
                return view.requestFocus(direction, rect)
            }
            if (view is AndroidComposeView) {
                return view.requestFocus(direction, rect)
            }

            if (rect != null) {
                val nextFocus = FocusFinder.getInstance().findNextFocusFromRect(view, rect, direction)
                if (nextFocus != null) {
                    return nextFocus.requestFocus(direction, rect)
                } else {
                    return view.requestFocus(direction, rect)
                }
            } else {
                // Passing the focused descendant makes FocusFinder move relative to it; with
                // nothing focused inside, null makes it search from the group's edge in that
                // direction.
                val focused = if (view.hasFocus()) {
                    view.findFocus()
                } else {
                    null
                }

                val nextFocus = FocusFinder.getInstance().findNextFocus(view, focused, direction)
                if (nextFocus != null) {
                    return nextFocus.requestFocus(direction)
                }
                return view.requestFocus(direction)
            }
        }

        /**
         * Empty segments are dropped, so leading, trailing and doubled slashes vanish: /a//b/
         * gives [a, b], while an empty string or a lone / gives an empty list.
         */
        @JvmStatic
        fun splitPath(path: String): ArrayList<String> {
            val result = ArrayList<String>()
            val parts = path.split("/")
            for (i in parts.indices) {
                if (parts[i].isNotEmpty()) {
                    result.add(parts[i])
                }
            }
            return result
        }

        /**
         * Codes 1 to 6 map to the View focus constants in the order forward, backward, left,
         * right, up, down. Any other code yields null, which requestFocusWithDirection treats as a
         * plain requestFocus.
         */
        @JvmStatic
        fun mapDirectionToFocusFlag(direction: Int): Int? {
            when (direction) {
                1 -> return View.FOCUS_FORWARD
                2 -> return View.FOCUS_BACKWARD
                3 -> return View.FOCUS_LEFT
                4 -> return View.FOCUS_RIGHT
                5 -> return View.FOCUS_UP
                6 -> return View.FOCUS_DOWN
                else -> return null
            }
        }

        /**
         * Uses the same 1 to 6 numbering as mapDirectionToFocusFlag. An unknown flag gives null
         * rather than a default direction.
         */
        @JvmStatic
        fun mapFocusFlagToDirection(direction: Int): Direction? {
            when (direction) {
                View.FOCUS_FORWARD -> return Direction(1)
                View.FOCUS_BACKWARD -> return Direction(2)
                View.FOCUS_LEFT -> return Direction(3)
                View.FOCUS_RIGHT -> return Direction(4)
                View.FOCUS_UP -> return Direction(5)
                View.FOCUS_DOWN -> return Direction(6)
                else -> return null
            }
        }

        /**
         * Calls block right away on the caller's thread after ThreadContexts.update installs the
         * thread elements of context, and passes it a ContextContinuation that wraps the
         * continuation and context. The finally restores the previous thread state whether block
         * returns, throws or suspends, so code that runs next on this thread does not see that
         * context. If the result is the suspension marker, the original continuation is reported
         * to SuspendProbes; the result is returned either way.
         */
        @JvmStatic
        fun withContextUndispatched(
            context: CoroutineContext,
            value: Any?,
            countOrElement: Any?,
            block: Function2<Any?, Any?, Any?>?,
            continuation: Continuation
        ): Any? {
            val oldValue = ThreadContexts.update(context, countOrElement)
            val result = try {
                val stackFrame = ContextContinuation(continuation, context)
                if (block == null) {
                    CoroutineHelpers.invokeWrapped(block, value, stackFrame)
                } else {
                    block.invoke(value, stackFrame)
                }
            } finally {
                ThreadContexts.restore(context, oldValue)
            }
            // COROUTINE_SUSPENDED is a single marker object, so it is compared by identity.
            if (result === COROUTINE_SUSPENDED) {
                SuspendProbes.probeSuspended(continuation)
            }
            return result
        }

        /**
         * Renders bytes as an escaped literal. The listed control characters, both quotes and
         * backslash get named escapes, other printable ASCII is copied as is, and every remaining
         * byte becomes a backslash plus three octal digits. For example, byte 0 becomes \000, and
         * 127, which lies above 0x7e, becomes \177. The builder is presized to the byte count, the
         * shortest possible output.
         */
        @JvmStatic
        fun escapeByteString(input: E1_2): String {
            val builder = StringBuilder(input.f())
            for (i in 0 until input.f()) {
                val byte = input.a(i).toInt()
                when (byte) {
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
                    else -> // Arbitrary binary data gets rendered as octal.
                        if (byte < 0x20 || byte > 0x7e) {
                            builder.append('\\')
                            builder.append(('0' + (byte ushr 6 and 0x3)))
                            builder.append(('0' + (byte ushr 3 and 0x7)))
                            builder.append(('0' + (byte and 0x7)))
                        } else {
                            builder.append(byte.toChar())
                        }
                }
            }
            return builder.toString()
        }

        /**
         * Reads the composite key hash, the materialized modifier and the locals from the composer
         * before r() is called, then branches on composer.l() between o(factory) and A(). Measure
         * policy, locals and modifier are set through NodeUpdater on every call. The key hash is
         * written only when l() holds or when f() no longer equals the hash read at the start. A
         * null u() reports invalidApplier before any node work.
         */
        @JvmStatic
        fun spacer(composer: a_2, modifier: UiModifier) {
            val measurePolicy = SpacerMeasurePolicy.instance
            val compositeKeyHash = composer.E()
            val materialized = ModifierMaterializer.materialize(composer, modifier)
            val localMap = composer.z()
            val factory = UiNode.Setters.factory
            if (composer.u() == null) {
                ComposeErrors.invalidApplier()
                throw NullPointerException()
            }
            composer.r()
            if (composer.l()) {
                composer.o(factory)
            } else {
                composer.A()
            }
            NodeUpdater.set(UiNode.Setters.setMeasurePolicy, composer, measurePolicy)
            NodeUpdater.set(UiNode.Setters.setLocals, composer, localMap)
            NodeUpdater.set(UiNode.Setters.setModifier, composer, materialized)
            val setKeyHash = UiNode.Setters.setCompositeKeyHash
            if (composer.l() || composer.f() != compositeKeyHash) {
                ToStringBooleanHelper.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            composer.I()
        }

        /**
         * The order decides only which message is reported: a session that was never started fails
         * as not started even if it is also finished.
         */
        @JvmStatic
        fun checkStarted(adSession: AdSessionState) {
            if (!adSession.isStarted) {
                throw IllegalStateException("AdSession is not started")
            }
            requireNotFinished(adSession)
        }

        /**
         * -1 marks a value as not set, so the key is left out of the format rather than stored as
         * -1.
         */
        @JvmStatic
        fun setIntegerIfSet(format: MediaFormat, key: String, value: Int) {
            if (value != -1) {
                format.setInteger(key, value)
            }
        }

        /**
         * Adds one descriptor element per entry through m with false, using the entryNames item at
         * that index when it is non-null and the constant's name otherwise. The annotations at the
         * same index are passed to n. i is advanced only in the annotations lookup, after the name
         * lookup has used it, so names and annotations stay at matching indices.
         */
        @JvmStatic
        fun <T : Enum<T>> createEnumSerializerWithOptions(
            serialName: String,
            entries: Array<T>,
            entryNames: Array<out String?>,
            entryAnnotations: Array<Array<out Annotation>?>
        ): EnumSerializer<T> {
            val serializer: kotlinx.serialization.internal.K_2 =
                kotlinx.serialization.internal.m(serialName, entries.size).apply {
                    var i = 0
                    entries.forEach { entry ->
                        val elementName = ArraysUtils.getOrNull(i, entryNames) ?: entry.name
                        m(elementName, false)
                        ArraysUtils.getOrNull(i++, entryAnnotations)?.forEach { annotation -> n(annotation) }
                    }
                }
            return EnumSerializer(serialName, entries, serializer)
        }

        /**
         * Leaves element names and annotations to EnumSerializer's own two-argument constructor.
         */
        @JvmStatic
        fun <T : Enum<T>> createEnumSerializer(
            serialName: String,
            values: Array<T>
        ): EnumSerializer<T> = EnumSerializer(serialName, values)

        /**
         * Decoders are added in order: RegistryDecoder first, built over the registry it joins,
         * then DefaultDecoder, then FallbackDecoder.
         */
        @JvmStatic
        fun createConfiguredClient(context: Context): Loader {
            val client = Loader(context)
            val config = client.config
            val registry = config.registry
            registry.add(RegistryDecoder(registry))
            config.registry.add(DefaultDecoder())
            config.registry.add(FallbackDecoder())
            return client
        }

        /**
         * Both views are read in window coordinates, so subtracting the parent's position gives
         * the child's offset inside the parent. For example, a child at (120, 300) inside a parent
         * at (20, 100), 50 wide and 40 high, yields Bounds(100, 200, 150, 240).
         * FocusBuffers.location is one shared array used for both reads, which is why the child's
         * pair is copied out before the parent's call overwrites it.
         */
        @JvmStatic
        fun getBoundsInView(child: View, parent: AndroidComposeView): Bounds {
            val offset = FocusBuffers.location
            // find local bounds
            child.getLocationInWindow(offset)
            val left = offset[0]
            val top = offset[1]

            // find parent bounds
            parent.getLocationInWindow(offset)
            val parentLeft = offset[0]
            val parentTop = offset[1]

            val x = (left - parentLeft).toFloat()
            val y = (top - parentTop).toFloat()
            val right = child.width + x
            val bottom = child.height + y
            return Bounds(x, y, right, bottom)
        }

        /**
         * Visits every view in the tree under root, creating a holder on any view that lacks one,
         * and calls onRelease on that holder's listeners.
         */
        @JvmStatic
        fun runDetachCallbacks(root: View) {
            val iterator = CoroutineHelpers.buildIterator(AllViewsSequenceBlock(root, null))
            while (iterator.hasNext()) {
                val listenersData = getOrCreateViewTag(iterator.next() as View).listeners
                // invokes in reverse order
                for (i in ListUtils.lastIndex(listenersData) downTo 0) {
                    listenersData[i].onRelease()
                }
            }
        }

        /**
         * Decodes the packet's remaining bytes one chunk head at a time, calling decode with
         * endOfInput false. When a multibyte sequence is split at the end of a chunk, the decoder
         * underflows with bytes left over, and the next head is requested with a larger minimum
         * size so that it can finish the sequence. A second loop then flushes the decoder with
         * endOfInput true. Any malformed or unmappable result throws through
         * CharsetCodec.throwCodingError, after its characters have already been appended.
         */
        @JvmStatic
        fun decodeToString(decoder: CharsetDecoder, packet: ReadPacket): String {
            // StringBuilder takes an Int capacity, so the Long byte count is clamped to
            // Int.MAX_VALUE before it is used as the size hint.
            val remaining = minOf(Int.MAX_VALUE.toLong(), packet.remaining()).toInt()
            val sb = StringBuilder(remaining)
            val DEFAULT_CHAR_BUFFER_SIZE = 8192
            val tmpBuffer = CharBuffer.allocate(DEFAULT_CHAR_BUFFER_SIZE)
            var charactersDecoded = 0
            // When no first head is returned, the decode loop is skipped and only the flush loop
            // runs.
            val first = Chunks.prepareReadFirstHead(packet, 1)
            if (first != null) {
                var currentBuffer: Chunk = first
                var sizeNeeded = 1
                var nextSize = 1
                var decoded = 0
                while (true) {
                    // On a decoding error the current chunk is released before rethrowing
                    val remains = try {
                        val readPosition = currentBuffer.readPosition
                        var available = currentBuffer.writePosition - readPosition
                        if (available >= sizeNeeded) {
                            // The total decoded length is capped at Int.MAX_VALUE characters; once
                            // the cap is reached, sizeNeeded becomes 0, which releases the head
                            // and ends the loop below.
                            val maxCharactersToDecode = Int.MAX_VALUE - decoded
                            if (maxCharactersToDecode == 0) {
                                sizeNeeded = 0
                            } else {
                                val byteBuffer = BufferSlices.sliceSafe(currentBuffer.memory, readPosition, available)
                                tmpBuffer.clear()
                                // Limits this pass to the characters still allowed; for example,
                                // with 100 left, at most 100 are produced even though the buffer
                                // holds 8192.
                                if (maxCharactersToDecode < DEFAULT_CHAR_BUFFER_SIZE) {
                                    tmpBuffer.limit(maxCharactersToDecode)
                                }
                                val decodeResult = decoder.decode(byteBuffer, tmpBuffer, false)
                                tmpBuffer.flip()
                                decoded += tmpBuffer.remaining()

                                sb.append(tmpBuffer)

                                if (decodeResult.isMalformed || decodeResult.isUnmappable) {
                                    CharsetCodec.throwCodingError(decodeResult)
                                }

                                // Underflow with bytes still in the slice means the chunk ends
                                // partway through a sequence, so one more contiguous byte is
                                // requested each time; otherwise the request returns to 1. For
                                // example, a three-byte UTF-8 character with only two bytes in
                                // this chunk leaves them unread and raises sizeNeeded to 2, and it
                                // keeps growing while the head still ends mid-sequence.
                                nextSize = if (decodeResult.isUnderflow && byteBuffer.hasRemaining()) {
                                    nextSize + 1
                                } else {
                                    1
                                }

                                // The decoder may move only the slice's position; discarding
                                // position() bytes then marks exactly the consumed bytes as read
                                // in the chunk.
                                check(byteBuffer.limit() == available) {
                                    "Buffer's limit change is not allowed"
                                }
                                currentBuffer.discard(byteBuffer.position())
                                sizeNeeded = nextSize
                            }
                            available = currentBuffer.writePosition - currentBuffer.readPosition
                        }
                        available
                    } catch (cause: Throwable) {
                        Chunks.completeReadHead(packet, currentBuffer)
                        throw cause
                    }

                    // A chunk that has been emptied moves on to the next head. One that still
                    // holds at least sizeNeeded bytes and has at least 8 bytes between its limit
                    // and capacity is retried in place. Otherwise it is released, and a head of at
                    // least sizeNeeded bytes is requested.
                    val next = when {
                        remains == 0 -> Chunks.prepareReadNextHead(packet, currentBuffer)
                        remains >= sizeNeeded && currentBuffer.capacity - currentBuffer.limit >= 8 -> currentBuffer
                        else -> {
                            Chunks.completeReadHead(packet, currentBuffer)
                            Chunks.prepareReadFirstHead(packet, sizeNeeded)
                        }
                    }

                    if (next == null) {
                        break
                    }
                    currentBuffer = next
                    // sizeNeeded is 0 only after the character cap is hit; then the current head
                    // is released and decoding stops.
                    if (sizeNeeded > 0) {
                        continue
                    }
                    Chunks.completeReadHead(packet, currentBuffer)
                    break
                }
                charactersDecoded = decoded
            }

            // Flushing with endOfInput true lets the decoder emit any pending output or report a
            // cut-off trailing sequence. The loop repeats while the output buffer overflows.
            do {
                tmpBuffer.clear()
                val maxCharacters = Int.MAX_VALUE - charactersDecoded
                if (maxCharacters == 0) break

                if (maxCharacters < DEFAULT_CHAR_BUFFER_SIZE) {
                    tmpBuffer.limit(maxCharacters)
                }

                val flushResult = decoder.decode(CharsetCodec.emptyBuffer, tmpBuffer, true)
                tmpBuffer.flip()
                charactersDecoded += tmpBuffer.remaining()
                sb.append(tmpBuffer)

                if (flushResult.isUnmappable || flushResult.isMalformed) {
                    CharsetCodec.throwCodingError(flushResult)
                }
            } while (flushResult.isOverflow)

            return sb.toString()
        }

        /**
         * Encodes input from start to end into the builder's write heads, then writes the
         * encoder's final flush bytes. encodeChunk reports how many characters it took into the
         * current head: a pass that took none asks for a head of 8 bytes, any other pass asks for
         * 1, and the loop stops once index reaches end. Both finally blocks call afterHeadWrite,
         * so the head is committed even when encoding throws.
         */
        @JvmStatic
        fun encodeInto(encoder: CharsetEncoder, dst: PacketBuilder, input: CharSequence, start: Int, end: Int) {
            // An empty or inverted range writes nothing, not even the flush bytes.
            if (start >= end) return
            var destination = Chunks.prepareWriteHead(dst, 1, null)
            try {
                var index = start

                do {
                    val written = CharsetCodec.encodeChunk(encoder, input, index, end, destination)
                    // A negative count would move index backwards, and the loop would never reach
                    // end.
                    check(written >= 0) { "Check failed." }
                    index += written

                    val result = if (index >= end) {
                        0
                    } else if (written == 0) {
                        8
                    } else {
                        1
                    }

                    if (result <= 0) break

                    destination = Chunks.prepareWriteHead(dst, result, destination)
                } while (true)
            } finally {
                dst.afterHeadWrite()
            }

            var end = Chunks.prepareWriteHead(dst, 1, null)
            try {
                var restOfOutput = 1
                do {
                    val delimiterFlushed = CharsetCodec.encodeComplete(encoder, end)
                    // Each incomplete flush asks for one more byte than before, so two failed
                    // attempts are retried with heads of at least 2 and then 3 bytes.
                    restOfOutput = if (delimiterFlushed) 0 else restOfOutput + 1
                    if (restOfOutput <= 0) break

                    end = Chunks.prepareWriteHead(dst, restOfOutput, end)
                } while (true)
            } finally {
                dst.afterHeadWrite()
            }
        }

        /**
         * On failure the partly written builder is closed before the exception goes on, so its
         * chunks are not left open; on success build() is returned without closing the builder.
         */
        @JvmStatic
        fun encodeString(encoder: CharsetEncoder, input: String, start: Int, end: Int): ReadPacket {
            val builder = PacketBuilder(null)
            return try {
                encodeInto(encoder, builder, input, start, end)
                builder.build()
            } catch (cause: Throwable) {
                builder.close()
                throw cause
            }
        }

        /**
         * Resolves one theme attribute to a font resource and loads it. A missing attribute or a
         * zero resource id returns null, and a load error is printed and also leaves null. attr
         * must be non-null because of the !! unwrap. The TypedArray is recycled in finally on
         * every path, the early return included.
         */
        @JvmStatic
        fun resolveFontFamily(view: ThemedView, attr: Int?): Typeface? {
            val context = view.context
            val array = context.theme.obtainStyledAttributes(intArrayOf(attr!!))
            var typeface: Typeface? = null
            try {
                val resId = array.getResourceId(0, 0)
                if (resId == 0) {
                    return null
                }

                try {
                    typeface = FontLoader.getFont(context, resId)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            } finally {
                array.recycle()
            }
            return typeface
        }

        /**
         * Returns the offset just after the character cluster that starts at pos. When c_2.d()
         * holds and c() of c_2.a() is 1, an emoji end is tried first: an EmojiMetadataSpan
         * covering pos gives its end directly, and otherwise metadataRepo.process scans up to 16
         * characters on each side of pos with a LookupCallback. For pos 20 in a 25-character text,
         * that window is [4, 25). A result of -1, or a pos outside the text, falls back to
         * BreakIterator.
         */
        @JvmStatic
        fun nextGraphemeBoundary(pos: Int, text: String): Int {
            var call: Int? = null

            if (c_2.d()) {
                val emojiCompat = c_2.a().run { if (c() == 1) this else null }
                if (emojiCompat != null) {
                    if (emojiCompat.c() != 1) {
                        error("Not initialized yet")
                    }

                    J2_2.j(text, "charSequence cannot be null")
                    val metadataRepo = emojiCompat.e.b
                    val emojiEndIndex = if (pos >= text.length || pos < 0) -1 else {
                        var spanEnd: Int? = null
                        if ((text as Any) is Spanned) {
                            val spanned = (text as Any) as Spanned
                            val emojiSpans = spanned.getSpans(pos, pos + 1, EmojiMetadataSpan::class.java)
                            if (emojiSpans.isNotEmpty()) {
                                spanEnd = spanned.getSpanEnd(emojiSpans[0])
                            }
                        }

                        spanEnd ?: metadataRepo.process(
                            text,
                            max(0, pos - 16),
                            min(text.length, pos + 16),
                            Int.MAX_VALUE,
                            true,
                            EmojiTextProcessor.LookupCallback(pos)
                        ).end
                    }

                    if (emojiEndIndex != -1) {
                        call = emojiEndIndex
                    }
                }
            }

            if (call != null) {
                return call
            }

            // BreakIterator.following returns DONE, which is -1, when pos is the text length, and
            // it throws IllegalArgumentException for a pos outside 0 to the length.
            val boundaryIterator = BreakIterator.getCharacterInstance()
            boundaryIterator.setText(text)

            return boundaryIterator.following(pos)
        }

        /**
         * Under the same readiness conditions as nextGraphemeBoundary, emojiCompat.b is asked
         * about the index one before pos, clamped at 0, and any answer other than -1 is returned.
         * Otherwise BreakIterator.preceding gives the start of the previous cluster, and it
         * returns -1 when pos is 0.
         */
        @JvmStatic
        fun previousGraphemeBoundary(pos: Int, text: String): Int {
            var call: Int? = null

            if (c_2.d()) {
                var emojiCompat: c_2? = c_2.a()
                if (emojiCompat!!.c() != 1) emojiCompat = null
                if (emojiCompat != null) {
                    val emojisMetaCursor = emojiCompat.b(text, max(0, pos - 1))
                    if (emojisMetaCursor != -1) {
                        call = emojisMetaCursor
                    }
                }
            }

            if (call != null) {
                return call
            }

            val boundaryIterator = BreakIterator.getCharacterInstance()
            boundaryIterator.setText(text)

            return boundaryIterator.preceding(pos)
        }

        /**
         * Always throws EOFException; StringConcat builds the message from the two fixed fragments
         * and both numbers.
         */
        @JvmStatic
        fun throwEofWhileReading(bytesCount: Int, remaining: Int): Unit {
            throw EOFException(
                StringConcat.concat("Unable to discard ", " bytes: only ", bytesCount, " available for reading", remaining)
            )
        }

        /**
         * Always throws EOFException, with the message assembled the same way as the reading
         * variant.
         */
        @JvmStatic
        fun throwEofWhileWriting(bytesCount: Int, remaining: Int): Unit {
            throw EOFException(
                StringConcat.concat("Unable to discard ", " bytes: only ", bytesCount, " available for writing", remaining)
            )
        }

        @JvmStatic
        fun requireNonNullWithMessage(arg: Any?, message: String) {
            if (arg == null) {
                throw IllegalArgumentException(message)
            }
        }

        /**
         * TextUtils.isEmpty treats null and the empty string alike, so both throw, while a string
         * of spaces passes.
         */
        @JvmStatic
        fun requireNotEmpty(arg: String?, message: String) {
            if (TextUtils.isEmpty(arg)) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun requireNotFinished(adSession: AdSessionState) {
            if (adSession.isFinished) {
                throw IllegalStateException("AdSession is finished")
            }
        }

        /**
         * Passes only when the session's configuration names Owner.NATIVE as impression owner; any
         * other owner, null included, throws.
         */
        @JvmStatic
        fun checkImpressionAllowed(adSession: AdSessionState) {
            val adSessionType = adSession.configuration.impressionOwner
            if (Owner.NATIVE != adSessionType) {
                throw IllegalStateException("Impression event is not expected from the Native AdSession")
            }
        }
    }
}
