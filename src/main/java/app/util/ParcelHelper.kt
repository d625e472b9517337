/*
 * Gathers static helpers used from many places, plus a small instance that serves several factory
 * interfaces and picks its behaviour from the type given at construction. The parcel writers that
 * take an object skip a null one. Otherwise they write an id word carrying a 0xffff marker, then a
 * length placeholder, then the payload, and finally patch the placeholder with the payload size.
 * Every payload is therefore bracketed by beginObjectHeader before it and finishObjectHeader after
 * it. Stack-trace formatting and the log calls share one lock. Other helpers run Room callables on
 * coroutine dispatchers, pass coroutine failures to thread handlers, paint Compose paragraphs,
 * bind dialog text and binary-search okio segment offsets.
 */
package app.util

import app.ui.adapters.ActionLambda
import app.analytics.tracking.AnalyticsTracker
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.layout.RowColumnParentData
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.intersect
import androidx.compose.ui.text.style.TextDecoration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.room.TransactionElement
import androidx.viewbinding.ViewBindings
import com.bravevan.cache.database.AppDatabase_Impl
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.DialogLifecycleObserver
import com.google.android.gms.internal.measurement.h5_2
import com.google.android.gms.internal.measurement.q5_2
import com.google.android.gms.internal.measurement.q6_2
import com.google.android.gms.internal.measurement.r5_2
import com.google.common.base.Preconditions
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.h_2
import databinding.StoryListBinding
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.pool.ByteArrayPool
import java.io.IOException
import java.io.OutputStream
import java.net.UnknownHostException
import java.util.concurrent.Callable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.platformExceptionHandlers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import measurement.FlagValueSupplier
import okio.SegmentedByteString
import app.debug.FragmentCallback
import app.stories.ui.StoryListViewHolder
import tracing.TraceLabels
import viewholders.SectionViewHolder
import app.ui.view.ViewUtils

/**
 * Implements four factory-style interfaces; type is fixed at construction and only supply reads
 * it.
 */
class ParcelHelper(@JvmField val type: Int) : SectionViewHolderFactory, ObjectConstructor<Any>, FlagValueSupplier, ComponentFactory<Any> {
    companion object {
        const val DEFAULT_VALUE: Int = 0
        const val INITIAL_VALUE: Int = 0

        @JvmField
        var lastThread: Thread? = null

        /**
         * Single monitor taken by formatWithStackTrace and the three log methods, so none of those
         * blocks runs while another holds it.
         */
        @JvmField
        val lock: Any = Any()

        @JvmStatic
        fun writeBundle(out: Parcel, id: Int, bundle: Bundle?) {
            // A null value writes nothing at all, not even the id word.
            if (bundle == null) return
            val start = beginObjectHeader(id, out)

            out.writeBundle(bundle)
            finishObjectHeader(start, out)
        }

        @JvmStatic
        fun writeByteArray(out: Parcel, id: Int, value: ByteArray?) {
            if (value == null) return
            val start = beginObjectHeader(id, out)

            out.writeByteArray(value)
            finishObjectHeader(start, out)
        }

        @JvmStatic
        fun writeBinder(out: Parcel, id: Int, value: IBinder?) {
            if (value == null) return
            val start = beginObjectHeader(id, out)

            out.writeStrongBinder(value)
            finishObjectHeader(start, out)
        }

        @JvmStatic
        fun writeIntegerList(out: Parcel, id: Int, list: ArrayList<Int>?) {
            if (list == null) return
            val start = beginObjectHeader(id, out)

            // The size goes first, then each Int as its own word; for example [4, 9] writes 2, 4,
            // 9 between the header and its patched length.
            val count: Int = list.size
            out.writeInt(count)
            for (i: Int in 0 until count) {
                out.writeInt(list[i])
            }
            finishObjectHeader(start, out)
        }

        @JvmStatic
        fun writeParcelable(out: Parcel, id: Int, value: Parcelable?, flags: Int) {
            if (value == null) return
            val start = beginObjectHeader(id, out)

            // The Parcelable writes itself straight into out, so the patched length covers
            // whatever it emits.
            value.writeToParcel(out, flags)
            finishObjectHeader(start, out)
        }

        @JvmStatic
        fun writeString(out: Parcel, id: Int, value: String?) {
            if (value == null) return
            val start = beginObjectHeader(id, out)

            out.writeString(value)
            finishObjectHeader(start, out)
        }

        @JvmStatic
        fun writeStringArray(out: Parcel, id: Int, value: Array<String>?) {
            if (value == null) return
            val start = beginObjectHeader(id, out)

            out.writeStringArray(value)
            finishObjectHeader(start, out)
        }

        @JvmStatic
        fun writeStringList(out: Parcel, id: Int, list: List<String>?) {
            if (list == null) return
            val start = beginObjectHeader(id, out)

            out.writeStringList(list)
            finishObjectHeader(start, out)
        }

        @JvmStatic
        fun writeParcelableArray(out: Parcel, id: Int, value: Array<Parcelable?>?, flags: Int) {
            if (value == null) return
            val start = beginObjectHeader(id, out)
            // Each slot gets a prefix word: 0 for a null element, otherwise the byte size of the
            // element data that follows it.
            val length: Int = value.size
            out.writeInt(length)
            for (i: Int in 0 until length) {
                val element: Parcelable? = value[i]
                if (element == null) {
                    out.writeInt(0)
                } else {
                    // The marker 1 is overwritten by the element's size once it has been written.
                    val elementStart: Int = out.dataPosition()
                    out.writeInt(1)
                    val position: Int = out.dataPosition()
                    element.writeToParcel(out, flags)

                    val end: Int = out.dataPosition()
                    // Step back to the marker, store the size, then return to end so the next slot
                    // follows the element; e.g. marker at 36 with data from 40 to 64 stores 24.
                    out.setDataPosition(elementStart)
                    out.writeInt(end - position)
                    out.setDataPosition(end)
                }
            }
            finishObjectHeader(start, out)
        }

        @JvmStatic
        fun writeParcelableList(out: Parcel, id: Int, list: List<Parcelable?>?) {
            if (list == null) return
            val start = beginObjectHeader(id, out)

            val count: Int = list.size
            // Same slot layout as writeParcelableArray, but elements are always written with flags
            // 0 because this method takes no flags.
            out.writeInt(count)
            for (i: Int in 0 until count) {
                val element: Parcelable? = list[i]
                if (element == null) {
                    out.writeInt(0)
                } else {
                    val elementStart: Int = out.dataPosition()
                    out.writeInt(1)
                    val dataStart: Int = out.dataPosition()
                    element.writeToParcel(out, 0)
                    val dataPosition2: Int = out.dataPosition()
                    out.setDataPosition(elementStart)
                    out.writeInt(dataPosition2 - dataStart)
                    out.setDataPosition(dataPosition2)
                }
            }
            finishObjectHeader(start, out)
        }

        // Writes the id with a 0xffff size marker and a length placeholder that finishObjectHeader fills in.
        @JvmStatic
        fun beginObjectHeader(id: Int, out: Parcel): Int {
            // -0x10000 is 0xffff0000, so id 3 becomes 0xffff0003 and the following word holds the
            // real length.
            out.writeInt(id or -0x10000)
            out.writeInt(0)
            // The returned position is just past the placeholder; finishObjectHeader steps back 4
            // bytes from it to reach the placeholder again.
            return out.dataPosition()
        }

        @JvmStatic
        fun finishObjectHeader(start: Int, out: Parcel) {
            // For start 12 and end 40, this writes 28 at position 8 and then moves back to 40 so
            // later writes append.
            val end: Int = out.dataPosition()
            out.setDataPosition(start - 4)
            out.writeInt(end - start)
            out.setDataPosition(end)
        }

        @JvmStatic
        fun writeCompactInt(out: Parcel, id: Int, value: Int) {
            // The value sits in the high 16 bits and the id in the low 16; id 3 with value 5 gives
            // 0x00050003, and any bits of value above 16 are shifted out.
            out.writeInt(id or (value shl 16))
        }

        // Raw bits of the first float go to the high 32 bits, the second's to the low 32 bits.
        @JvmStatic
        fun packFloats(v0: Float, v1: Float): Long =
            v0.toRawBits().toLong() shl 32 or (v1.toRawBits().toLong() and 0xFFFFFFFFL)

        @JvmStatic
        fun formatWithStackTrace(message: String, exception: Throwable?): String {
            val formatted: String? = synchronized(lock) {
                if (exception == null) {
                    null
                } else {
                    var throwable: Throwable? = exception
                    var hijackedMessage: String? = null
                    // Any UnknownHostException anywhere in the cause chain replaces the whole
                    // trace with one short fixed line.
                    while (throwable != null) {
                        if (throwable is UnknownHostException) {
                            hijackedMessage = "UnknownHostException (no network)"
                            break
                        }
                        throwable = throwable.cause
                    }
                    // Otherwise the full trace is used, trimmed, with each tab turned into four
                    // spaces.
                    hijackedMessage ?: Log.getStackTraceString(exception).trim().replace("\t", "    ")
                }
            }

            // A null exception yields null here, so message comes back unchanged. Otherwise every
            // line is indented two spaces under it, e.g. "Load failed" with a no-network chain
            // gives "Load failed\n  UnknownHostException (no network)\n".
            return if (!TextUtils.isEmpty(formatted)) "$message\n  ${formatted!!.replace("\n", "\n  ")}\n" else message
        }

        /**
         * The three log methods hold lock only around their own Log call, so a log line is never
         * written while formatWithStackTrace is inside its block.
         */
        @JvmStatic
        fun logError(tag: String, message: String) {
            synchronized(lock) {
                Log.e(tag, message)
            }
        }

        @JvmStatic
        fun logInfo(tag: String, message: String) {
            synchronized(lock) {
                Log.i(tag, message)
            }
        }

        @JvmStatic
        fun logWarning(tag: String, message: String) {
            synchronized(lock) {
                Log.w(tag, message)
            }
        }

        /**
         * Both checks throw instead of returning a value and differ only in their message.
         */
        @JvmStatic
        fun checkNotNullComponent(t: Any?) {
            if (t == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable component method")
            }
        }

        @JvmStatic
        fun checkNotNullProvides(t: Any?) {
            if (t == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun go(number: Long): Char {
            val result: Char = number.toInt().toChar()
            // The round trip proves the Long fits a Char: 65 gives 'A', while 70000 truncates to
            // 4464 and -1 becomes 65535, and both of those fail with IllegalArgumentException.
            Preconditions.checkArgument(result.code.toLong() == number, "Out of range: %s", number)
            return result
        }

        @JvmStatic
        @Throws(IOException::class)
        suspend fun readHeaders(source: ByteReadChannel, output: OutputStream, limit: Long): Long {
            // A negative limit fails before any buffer is borrowed; a limit of 0 skips the loop
            // and returns 0.
            require(limit >= 0L) { "Limit shouldn\'t be negative: $limit" }
            val buffer: ByteArray = ByteArrayPool.borrow()
            return try {
                var read: Long = 0L
                val bufferSize: Long = buffer.size.toLong()
                while (read < limit) {
                    // Each read asks for at most the bytes still allowed, so the total stays
                    // within limit; with a 4096-byte buffer and limit 10000 it asks for 4096,
                    // 4096, then 1808.
                    val count: Int = source.readAvailable(buffer, 0, minOf(limit - read, bufferSize).toInt())
                    // -1 means the channel is closed and ends the copy early; a count of 0 just
                    // loops again.
                    if (count == -1) break
                    if (count > 0) {
                        output.write(buffer, 0, count)
                        read += count.toLong()
                    }
                }
                read
            } finally {
                // The pooled buffer goes back to the pool even when a read or write throws.
                ByteArrayPool.recycle(buffer)
            }
        }

        @JvmStatic
        fun drawMultiParagraph(paragraphs: MultiParagraph, canvas: Canvas, brush: Brush, alpha: Float, shadow: Shadow?, decoration: TextDecoration?, drawStyle: DrawStyle?) {
            val infos = paragraphs.paragraphInfoList
            for (i: Int in infos.indices) {
                val info = infos[i]
                info.paragraph.paint(canvas, brush, alpha, shadow, decoration, drawStyle)
                // Shifting down by each height stacks the paragraphs vertically; the canvas stays
                // shifted by their total height afterwards.
                canvas.translate(0.0f, info.paragraph.height)
            }
        }

        @JvmStatic
        suspend fun callWithCancellation(appDatabase: AppDatabase_Impl, cancellationSignal: CancellationSignal?, callable: Callable<Any?>): Any? {
            // Inside an open transaction the callable runs inline on the current thread, so it
            // takes part in that transaction.
            if (appDatabase.isOpenInternal && appDatabase.openHelper.writableDatabase.inTransaction()) {
                return callable.call()
            }
            // A TransactionElement in the context means the caller is inside a transaction block,
            // so its dispatcher is reused; otherwise the query dispatcher is used.
            val callContext: TransactionElement? = coroutineContext[TransactionElement]
            val context: CoroutineContext = if (callContext != null) {
                callContext.transactionDispatcher
            } else {
                RoomDispatchers.getQueryDispatcher(appDatabase)
            }
            return suspendCancellableCoroutine { continuation ->
                val job = GlobalScope.launch(context) {
                    try {
                        // Both the result and any thrown exception are passed back to the
                        // suspended caller.
                        continuation.resume(callable.call())
                    } catch (throwable: Throwable) {
                        continuation.resumeWithException(throwable)
                    }
                }
                // Cancelling the caller cancels the signal as well as the job.
                continuation.invokeOnCancellation {
                    cancellationSignal?.cancel()
                    job.cancel()
                }
            }
        }

        @JvmStatic
        suspend fun runInTransaction(appDatabase: AppDatabase_Impl, callable: Callable<Any?>): Any? {
            // Same inline shortcut as callWithCancellation when a transaction is already open.
            if (appDatabase.isOpenInternal && appDatabase.openHelper.writableDatabase.inTransaction()) {
                return callable.call()
            }
            val callContext: TransactionElement? = coroutineContext[TransactionElement]
            val context: CoroutineContext = if (callContext != null) {
                callContext.transactionDispatcher
            } else {
                // The executor-backed dispatcher is stored in backingFieldMap on first use, so
                // later calls reuse it rather than wrapping the executor again.
                val map: MutableMap<String, Any> = appDatabase.backingFieldMap
                var dispatcher: Any? = map["TransactionDispatcher"]
                if (dispatcher == null) {
                    dispatcher = appDatabase.transactionExecutor.asCoroutineDispatcher()
                    map["TransactionDispatcher"] = dispatcher
                }
                dispatcher as CoroutineDispatcher
            }
            // Suspends the caller until the callable returns on the chosen dispatcher.
            return withContext(context) {
                callable.call()
            }
        }

        @JvmStatic
        fun rowColumnParentData(measurable: IntrinsicMeasurable): RowColumnParentData? {
            val parentData: Any? = measurable.parentData
            // Any other kind of parent data, or none, gives null.
            return if (parentData is RowColumnParentData) parentData else null
        }

        @JvmStatic
        fun weight(parentData: RowColumnParentData?): Float {
            // A missing parent data counts as weight 0.
            return parentData?.weight ?: 0.0f
        }

        @JvmStatic
        fun handleUncaughtException(context: CoroutineContext, exception: Throwable) {
            // Every platform handler gets the exception in turn; one that throws does not stop the
            // rest.
            for (handler in platformExceptionHandlers) {
                try {
                    handler.handleException(context, exception)
                } catch (throwable: Throwable) {
                    val newException: Throwable
                    // A handler that rethrew the same exception passes it on as is; any other
                    // failure is wrapped, with the original kept as suppressed.
                    if (exception == throwable) {
                        newException = exception
                    } else {
                        newException = RuntimeException("Exception while trying to handle coroutine exception", throwable)
                        newException.addSuppressed(exception)
                    }
                    val current = Thread.currentThread()
                    current.uncaughtExceptionHandler.uncaughtException(current, newException)
                }
            }
            try {
                // Attaches the coroutine context for diagnostics; a failure to add it is ignored
                // so the report below still happens.
                exception.addSuppressed(DiagnosticCoroutineContextException(context))
            } catch (unused: Throwable) {
            }
            val current = Thread.currentThread()
            // Finally the exception goes to the current thread's handler, after the handlers above
            // have run.
            current.uncaughtExceptionHandler.uncaughtException(current, exception)
        }

        @JvmStatic
        fun hasMatchingSpan(text: AnnotatedString): Boolean {
            val length: Int = text.text.length
            val annotations = text.annotations
            if (annotations != null) {
                val size: Int = annotations.size
                for (i: Int in 0 until size) {
                    val range = annotations[i]
                    // Only LinkAnnotation items count, tested against the whole text range 0 to
                    // length; a null annotation list gives false.
                    if (range.item is LinkAnnotation && intersect(0, length, range.start, range.end)) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun attachLifecycleObserver(
            holder: MaterialDialog,
            owner: LifecycleOwner?
        ) {
            // The observer's callback dismisses the dialog.
            val observer = DialogLifecycleObserver { holder.dismiss() }
            // Without an explicit owner the dialog's window context must itself be a
            // LifecycleOwner, otherwise IllegalStateException is thrown.
            val lifecycleOwner: LifecycleOwner = owner ?: run {
                val context: Context = holder.windowContext
                context as? LifecycleOwner ?: throw IllegalStateException("$context is not a LifecycleOwner.")
            }
            lifecycleOwner.lifecycle.addObserver(observer)
        }

        // Bits of defaultsMask mark omitted arguments: 8 clears the fallback resource, 0x20 drops the colour attribute.
        @JvmStatic
        fun bindTextOrHide(d: MaterialDialog, textView: TextView, textResId: Int?, textOrNull: CharSequence?, altTextResId: Int, typeface: Typeface?, defaultsMask: Int) {
            var fallbackResId: Int = altTextResId
            var textColorOnOr: Int? = 2130969488
            // Bit 8 leaves no fallback resource, so with no text and no textResId the view ends up
            // hidden.
            if ((defaultsMask and 8) != 0) fallbackResId = 0
            if ((defaultsMask and 0x20) != 0) textColorOnOr = null
            // Text is chosen in order: textOrNull, then textResId, then the fallback resource; an
            // id of 0 means none.
            val text: CharSequence? = textOrNull ?: run {
                val fallback: Int? = fallbackResId
                val context: Context = d.windowContext
                val orElse: Int = textResId ?: fallback ?: 0
                if (orElse == 0) null else context.getResources().getText(orElse)
            }
            if (text == null) {
                // Only the TextView is hidden; its parent keeps whatever visibility it had.
                textView.visibility = View.GONE
            } else {
                (textView.parent as View).visibility = View.VISIBLE
                textView.visibility = View.VISIBLE
                textView.text = text
                if (typeface != null) textView.typeface = typeface
                // textColorOnOr is null when bit 0x20 is set.
                ViewUtils.applyTextColorAttr(textView, d.windowContext, textColorOnOr)
            }
        }

        // Index of the segment holding byte pos + 1, found by binary search over the directory.
        @JvmStatic
        fun findIndexInSorted(byteString: SegmentedByteString, pos: Int): Int {
            // Needs the first segments.size directory entries in ascending order.
            val target: Int = pos + 1
            val directory: IntArray = byteString.directory
            var low: Int = 0
            var high: Int = byteString.segments.size - 1
            var mid: Int
            while (true) {
                if (low > high) {
                    mid = -low - 1
                    break
                }
                mid = (low + high) ushr 1
                val value: Int = directory[mid]
                if (value < target) low = mid + 1
                else if (value > target) high = mid - 1
                else break
            }
            // A miss yields -(insertion point) - 1, which inv turns back into the insertion point;
            // with entries 3, 7, 10, pos 4 gives target 5, stops at low 1 and returns 1.
            return if (mid >= 0) mid else mid.inv()
        }

        @JvmStatic
        fun toArrayListCopy(collection: Collection<Any?>): ArrayList<Any?> {
            // An ArrayList comes back as the same instance, so changes to the result also reach
            // the argument; any other collection is copied.
            return if (collection is ArrayList<*>) collection as ArrayList<Any?> else java.util.ArrayList(collection)
        }

    }

    fun sdkVersion(): Int {
        return Build.VERSION.SDK_INT
    }

    override fun create(container: ComponentContainer): Any {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    fun beginSection(label: String) {
        // The label goes through TraceLabels.truncate; each beginSection needs a matching
        // endSection on the same thread.
        Trace.beginSection(TraceLabels.truncate(label))
    }

    override fun createViewHolder(
        analytics: AnalyticsTracker,
        recyclerView: RecyclerView,
        sectionUrl: String,
        view: View,
        openArticle: ActionLambda,
        openPromo: FragmentCallback
    ): SectionViewHolder {
        // id always names the view currently being looked up, so the exception reports the first
        // one that is missing.
        var id: Int = 2131362332
        val layout: LinearLayout? = ViewBindings.findChildViewById<LinearLayout>(view, 2131362332)
        if (layout != null) {
            // The root is cast to ConstraintLayout, and a view of another type throws
            // ClassCastException.
            val root: ConstraintLayout = view as ConstraintLayout
            id = 2131362776
            if (ViewBindings.findChildViewById<TextView>(view, 2131362776) != null) {
                id = 2131362887
                val divider: View? = ViewBindings.findChildViewById<View>(view, 2131362887)
                if (divider != null) {
                    // The text view is only checked for presence and is not stored in the binding.
                    val binding = StoryListBinding(root, layout, divider)
                    return StoryListViewHolder(binding, openArticle)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun construct(): Any {
        return h_2<Any, Any>()
    }

    fun endSection() {
        Trace.endSection()
    }

    fun setTarget(target: Any) {
    }

    override fun supply(): Any? {
        // Picks one of three sources by type: 21, 22, or any other value.
        return when (type) {
            21 -> q6_2.b.get().g()
            22 -> h5_2.b.get().b()
            else -> (q5_2.b.a.a as r5_2).zzb()
        }
    }

}
