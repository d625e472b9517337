/*
 * Adapts one object to many unrelated callback interfaces, so a single instance can be handed to
 * task, JSON, colour-space, extractor, billing, bundle and listener-registry APIs alike. Each
 * override works on its own: none reads state another one sets, and none of them reads the tag
 * field, which only records which constructor built the instance. The companion object adds static
 * helpers for building strings, a paired composer call, and releasing several kinds of closeable
 * resource.
 */
package app.dispatch2

import analytics.PlaybackAnalyticsListener
import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.util.JsonReader
import androidx.compose.runtime.b
import billing.PurchasesListener
import colorspace.DoubleTransform
import colorspace.TransferCurves
import com.android.billingclient.api.BillingResult
import com.google.common.collect.L_2
import com.google.firebase.crashlytics.internal.model.C_2
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.revenuecat.purchases.PurchasesOrchestrator
import extractors.ContainerExtractor
import extractors.ExtractorFactory
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import json.JsonModels
import kotlinx.serialization.internal.r_2
import media.BundleConvertible
import media.MediaEntry
import media.MediaInfo
import mediautil.ListenerRegistry
import mediautil.TimestampOffset
import messages.MessageText
import reactive.RunnableAction
import subtitle.CaptionParser
import tasks.TaskCompletionListener
import tasks.TaskHandle
import tasks.TaskSuccessContinuation
import tasks.TaskUtils
import ts.PayloadReaderFactory
import ts.TransportStreamExtractor
import uinode.NodeSetter

class ResourceAdapter(@JvmField val tag: Int) :
    TaskSuccessContinuation, JsonModels.ObjectReader, DoubleTransform, ExtractorFactory, TaskCompletionListener,
    BundleConvertible.Creator, ListenerRegistry.Event, PurchasesListener, RunnableAction {

    /**
     * Builds a new one-element extractor array on each call. The single TransportStreamExtractor
     * gets the unsupported caption-parser factory, a timestamp offset of zero and a payload reader
     * factory over L_2.A.
     */
    override fun createSerializers(): Array<ContainerExtractor> {
        val parserFactory = CaptionParser.Factory.UNSUPPORTED
        val timestampOffset = TimestampOffset(0L)
        val formats = L_2.A
        val payloadReaderFactory = PayloadReaderFactory(0, formats)
        return arrayOf<ContainerExtractor>(
            TransportStreamExtractor(1, 1, parserFactory, timestampOffset, payloadReaderFactory),
        )
    }

    override fun chainTasks(result: Any?): TaskHandle {
        // The cast only checks the type of the fetch result and throws ClassCastException on a
        // mismatch; the task returned is already completed with null.
        result as ConfigFetchHandler.a_2?
        return TaskUtils.forResult(null)
    }

    /**
     * Delegates to TransferCurves.evaluate with the shared TransferCurves.params, so every
     * instance applies the same curve.
     */
    override fun applyCurve(x: Double): Double {
        return TransferCurves.evaluate(TransferCurves.params, x)
    }

    @Throws(IOException::class)
    override fun readModel(reader: JsonReader): Any {
        // Reads a single JSON object in which the three known keys may come in any order. Unknown
        // keys are skipped, and a repeated key keeps its last value.
        reader.beginObject()
        var arch: String? = null
        var libraryName: String? = null
        var buildId: String? = null
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "arch" -> arch = reader.nextString() ?: throw NullPointerException("Null arch")
                "libraryName" -> libraryName = reader.nextString() ?: throw NullPointerException("Null libraryName")
                "buildId" -> buildId = reader.nextString() ?: throw NullPointerException("Null buildId")
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // All three fields must be present to build the C_2 result; otherwise the names of the
        // missing ones are gathered for the error message.
        if (arch != null && libraryName != null && buildId != null) {
            return C_2(arch, libraryName, buildId)
        }
        // Each missing name is appended with a leading space, so a missing arch and buildId give "
        // arch buildId". MessageText.prefixWith then joins that text with the "Missing required
        // properties:" prefix.
        val builder = StringBuilder()
        if (arch == null) {
            builder.append(" arch")
        }
        if (libraryName == null) {
            builder.append(" libraryName")
        }
        if (buildId == null) {
            builder.append(" buildId")
        }
        throw IllegalStateException(MessageText.prefixWith(builder, "Missing required properties:"))
    }

    override fun onComplete(it: TaskHandle) {}

    /**
     * Only casts the listener and throws ClassCastException if it is not a
     * PlaybackAnalyticsListener; no callback on it is called.
     */
    override fun invoke(listener: Any?) {
        listener as PlaybackAnalyticsListener
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<*>?) {
        PurchasesOrchestrator.Companion.a(billingResult, purchases)
    }

    override fun run() {
        r_2.g("Rate limiter client write success")
    }

    /**
     * Rebuilds a MediaEntry from a Bundle. An absent nested bundle is replaced by its UNSET or
     * EMPTY default instead of failing, and a present one is decoded by its CREATOR and cast to
     * the expected type.
     */
    override fun fromBundle(bundle: Bundle): BundleConvertible {
        // getString with a default returns that default when the key is missing or mapped to null.
        val mediaId = bundle.getString(MediaEntry.FIELD_MEDIA_ID, "")!!
        val liveBundle = bundle.getBundle(MediaEntry.FIELD_LIVE_SETTINGS)
        val live = if (liveBundle == null) {
            MediaEntry.LiveSettings.UNSET
        } else {
            MediaEntry.LiveSettings.CREATOR.fromBundle(liveBundle) as MediaEntry.LiveSettings
        }
        val infoBundle = bundle.getBundle(MediaEntry.FIELD_MEDIA_INFO)
        val info = if (infoBundle == null) {
            MediaInfo.EMPTY
        } else {
            MediaInfo.CREATOR.fromBundle(infoBundle) as MediaInfo
        }
        val clippingBundle = bundle.getBundle(MediaEntry.FIELD_CLIPPING)
        val clipping = if (clippingBundle == null) {
            MediaEntry.ClippingState.UNSET
        } else {
            MediaEntry.ClippingSettings.CREATOR.fromBundle(clippingBundle) as MediaEntry.ClippingState
        }
        val requestBundle = bundle.getBundle(MediaEntry.FIELD_REQUEST_INFO)
        val request = if (requestBundle == null) {
            MediaEntry.RequestInfo.EMPTY
        } else {
            MediaEntry.RequestInfo.CREATOR.fromBundle(requestBundle) as MediaEntry.RequestInfo
        }
        // The third constructor argument is always null here; only the id and the four decoded or
        // defaulted parts are carried over.
        return MediaEntry(mediaId, clipping, null, live, info, request)
    }

    // Analytics-event variants carry the fixed tags 9 and 8.
    constructor(eventContext: PlaybackAnalyticsListener.EventContext, arg: Int, firstValue: Long, secondValue: Long) : this(9)

    constructor(eventContext: PlaybackAnalyticsListener.EventContext, value: Long) : this(8)

    companion object {
        @JvmStatic
        fun buildString(number: Int, prefix: String?, first: String?, second: String?, suffix: String?): StringBuilder {
            // Appends in the order prefix, first, second, number, suffix, so buildString(3, "a",
            // "b", "c", "d") gives "abc3d". The number goes after the two middle strings, not
            // before them.
            return StringBuilder(prefix).append(first).append(second).append(number).append(suffix)
        }

        @JvmStatic
        fun applyComposable(groupKey: Int, composer: b, slotKey: Int, setter: NodeSetter) {
            composer.D(groupKey)
            composer.x(slotKey, setter)
        }

        @JvmStatic
        @Throws(Exception::class)
        fun closeQuietly(closeable: AutoCloseable?) {
            // Chooses the release step by runtime type: close for AutoCloseable, an orderly
            // shutdown for executors, recycle for TypedArray, and release for the metadata
            // retriever and DRM session. Anything else, including null, raises
            // IllegalArgumentException.
            when (closeable) {
                is AutoCloseable -> closeable.close()
                is ExecutorService -> {
                    // The ForkJoinPool common pool is left running.
                    if (closeable !== ForkJoinPool.commonPool()) {
                        var terminated = closeable.isTerminated
                        if (!terminated) {
                            // shutdown stops new submissions, and the loop below then waits until
                            // termination is confirmed.
                            closeable.shutdown()
                            var sawInterrupt = false
                            while (!terminated) {
                                try {
                                    // Waits in one-day slices and repeats until awaitTermination
                                    // reports true, so the call blocks until the executor has
                                    // fully terminated.
                                    terminated = closeable.awaitTermination(1, TimeUnit.DAYS)
                                } catch (e: InterruptedException) {
                                    // The first interrupt forces the executor with shutdownNow;
                                    // later interrupts are swallowed and the wait goes on.
                                    if (!sawInterrupt) {
                                        closeable.shutdownNow()
                                        sawInterrupt = true
                                    }
                                }
                            }
                            // The caught exception clears the thread's interrupt flag, so it is
                            // set again once waiting ends and callers still see the interrupt.
                            if (sawInterrupt) {
                                Thread.currentThread().interrupt()
                            }
                        }
                    }
                }
                is TypedArray -> closeable.recycle()
                is MediaMetadataRetriever -> closeable.release()
                is MediaDrm -> closeable.release()
                else -> throw IllegalArgumentException()
            }
        }
    }
}
