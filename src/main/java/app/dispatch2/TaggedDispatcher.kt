/*
 * Routes callbacks from many interfaces to one stored target, casting the target to whatever type
 * each method needs. An instance therefore only works through the method that matches the target
 * it was built with. The tag is read only by invoke, which chooses among listener calls; the other
 * methods ignore it. The methods cover dependency lookup, clearing cached impressions, checking
 * whether an in-app campaign was already impressed, removing a snapshot apply observer, colour
 * transfer, credential save failures and topic sync scheduling.
 */
package app.dispatch2

import analytics.PlaybackAnalyticsListener
import android.os.ResultReceiver
import androidx.credentials.playservices.HiddenActivity
import apierrors.ServiceApiException
import callbacks.TwoArgCallback
import checks.ObjectChecks
import collectionutil.CollectionSizes
import colorspace.DoubleTransform
import colorspace.RgbSpace
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
import com.google.internal.firebase.inappmessaging.v1.`CampaignProto$ThickContent`
import components.DependencyContainer
import components.InstanceFactory
import components.QualifiedKey
import credentials.CredentialErrorCodes
import errors.TaggedErrorHandler
import filters.TaggedFilter
import flattening.TaggedFlattener
import impressionproto.ImpressionList
import impressions.CampaignGate
import impressions.ImpressionStore
import mapping.TaggedFunction
import media.PlaybackSnapshot
import media.SnapshotListener
import mediautil.ListenerRegistry
import messaging.TopicSyncer
import observers.ObserverRegistry
import player.PlaybackInfo
import player.PlayerApi
import projection.TaggedProjection
import ranges.RangeMath
import reactive.ItemConsumer
import reactive.ItemMapper
import results.TaggedResultMapper
import rx.FlowDefaults
import rx.SingleOrEmpty
import rxfunctions.FunctionSupport
import rxfusion.ScalarSupplier
import rxfusion.StreamConvertible
import rxmaybe.MaybeMapping
import rxmaybe.MaybeNothing
import rxmaybe.MaybeToStream
import rxmaybe.SingleFiltering
import rxsingle.ErrorPeekSingle
import rxsingle.FallbackSingle
import rxsingle.ResumeOnErrorSingle
import rxsingle.SuccessPeekSingle
import rxstream.AnyMatchSingle
import rxstream.EmptyStream
import rxstream.FlatMapIterableStream
import rxstream.MappedStream
import rxstream.ScalarFlatMapStream
import snapshot.GlobalSnapshotState
import tasks.TaskFailureListener
import tasks.TaskSuccessListener

class TaggedDispatcher(@JvmField val target: Any?, @JvmField val tag: Int) :
    InstanceFactory, DoubleTransform, ListenerRegistry.Event, ObserverRegistry.Handle, TaskFailureListener,
    ItemConsumer, ItemMapper, TaskSuccessListener {

    override fun handleRequest(container: DependencyContainer): Any? {
        return RemoteConfigRegistrar.a(target as QualifiedKey, container)
    }

    override fun accept(value: Any?) {
        // The error itself is not used; any failure replaces the store's cached impressions with
        // MaybeNothing.INSTANCE.
        val e = value as Throwable?
        val store = target as ImpressionStore
        store.cachedImpressions = MaybeNothing.INSTANCE as SingleOrEmpty<ImpressionList>
    }

    /**
     * Builds a chain that answers whether this campaign was already impressed. When content.e() is
     * true the content is returned at once as a one-item result; otherwise the campaign or
     * experiment id is matched against the stored impressions.
     */
    override fun apply(value: Any?): Any {
        val content = value as `CampaignProto$ThickContent`
        val gate = target as CampaignGate
        if (content.e()) {
            return SingleOrEmpty.just(content)
        }
        val store = gate.impressionStore
        // A vanilla payload supplies the id through i(); every other payload case uses d().
        val campaignId = if (content.f() == `CampaignProto$ThickContent`.PayloadCase.VANILLA_PAYLOAD) {
            content.i().c()
        } else {
            content.d().c()
        }
        val impressions = store.loadImpressions()
        val mapped = MaybeMapping(impressions, TaggedFunction(9))
        val flattener = TaggedFlattener(7)
        val mappedSource: Any = mapped
        // A source that can turn itself into a stream is converted directly; any other maybe is
        // wrapped in MaybeToStream.
        val stream = if (mappedSource is StreamConvertible<*>) {
            mappedSource.toStream()
        } else {
            MaybeToStream(mapped)
        }
        val bufferSize = FlowDefaults.BUFFER_SIZE
        ObjectChecks.verifyPositive(Int.MAX_VALUE, "maxConcurrency")
        ObjectChecks.verifyPositive(bufferSize, "bufferSize")
        // A scalar source is flattened directly instead of through the buffered path.
        val flattened = if (stream is ScalarSupplier<*>) {
            val scalar = stream.call()
            if (scalar == null) {
                EmptyStream.INSTANCE
            } else {
                ScalarFlatMapStream(scalar, flattener)
            }
        } else {
            FlatMapIterableStream(stream, flattener, bufferSize)
        }
        val projection = TaggedProjection(9)
        val projected = MappedStream(flattened, projection)
        ObjectChecks.requireNonNull(campaignId, "element is null")
        val matchesCampaign = FunctionSupport.EqualsPredicate(campaignId)
        // Tests whether any projected impression value equals campaignId, which the check just
        // above requires to be non-null.
        val anyMatch = AnyMatchSingle(projected, matchesCampaign)
        val errorPeek = ErrorPeekSingle(anyMatch, TaggedErrorHandler(10))
        val fallback = FallbackSingle<Boolean>()
        // An error is first handed to TaggedErrorHandler(10) and then resumed with the
        // FallbackSingle. A success passes through TaggedHandler with tag 6, whose accept logs the
        // already-impressed result for this content.
        val resume = ResumeOnErrorSingle(errorPeek, FunctionSupport.ConstantFunction(fallback))
        val logged = SuccessPeekSingle(resume, TaggedHandler(content, 6))
        val filtered = SingleFiltering(logged, TaggedFilter(13))
        // The boolean is filtered by TaggedFilter(13), and what remains is mapped together with
        // the content by TaggedResultMapper(content, 7).
        return MaybeMapping(filtered, TaggedResultMapper(content, 7))
    }

    override fun removeObserver() {
        val observer = target
        // Builds a new list and swaps it in under the global lock instead of editing the old one,
        // so a list read earlier is left unchanged.
        synchronized(GlobalSnapshotState.lock) {
            val observers = GlobalSnapshotState.applyObservers as List<*>
            // Capacity comes from CollectionSizes.sizeOrDefault with 10 as the fallback. With
            // observers [a, b, a] and target a the result is [b, a]; with no match an equal copy
            // replaces the list.
            val remaining = ArrayList<Any?>(CollectionSizes.sizeOrDefault(observers, 10))
            var removed = false
            // Only the first matching entry is dropped.
            for (item in observers) {
                var keep = true
                if (!removed && item == observer) {
                    removed = true
                    keep = false
                }
                if (keep) {
                    remaining.add(item)
                }
            }
            GlobalSnapshotState.applyObservers = remaining
        }
    }

    override fun applyCurve(x: Double): Double {
        val space = target as RgbSpace
        // The input passes through RangeMath.clamp with the space's min and max before the
        // transfer curve sees it.
        return space.transfer.applyCurve(RangeMath.clamp(x, space.min, space.max))
    }

    override fun onFailure(e: Exception) {
        val activity = target as HiddenActivity
        // Errors with a retryable status code are reported as CREATE_INTERRUPTED; any other
        // exception, including one that is not a ServiceApiException, is reported as
        // CREATE_UNKNOWN.
        val type = if (e is ServiceApiException && CredentialErrorCodes.RETRYABLE_CODES.contains(e.status.code)) {
            "CREATE_INTERRUPTED"
        } else {
            "CREATE_UNKNOWN"
        }
        val resultReceiver: ResultReceiver? = activity.a
        // The activity's result receiver must be set before a failure arrives, because !! throws
        // when it is null.
        activity.a(resultReceiver!!, type, "During save password, found password failure response from one tap " + e.message)
    }

    override fun invoke(listener: Any?) {
        // Tag 2 forwards the playback info and tag 3 the snapshot's current value. Any other tag,
        // including the 4 set by the event constructor, only casts the listener.
        when (tag) {
            2 -> (listener as PlayerApi.Listener).onPlaybackInfoChanged(target as PlaybackInfo)
            3 -> (listener as SnapshotListener).onValueChanged((target as PlaybackSnapshot).currentValue)
            else -> listener as PlaybackAnalyticsListener
        }
    }

    override fun onSuccess(value: Any?) {
        val messaging = target as FirebaseMessaging
        val syncer = value as TopicSyncer
        // A sync is scheduled only when messaging.f.b() holds, an operation is pending and no sync
        // is running. The syncing flag is read under the syncer's own lock, and the sync is
        // scheduled with zero delay.
        if (messaging.f.b() && syncer.pendingOperations.peek() != null) {
            val syncing = synchronized(syncer) {
                syncer.syncing
            }
            if (!syncing) {
                syncer.scheduleSync(0L)
                return
            }
        }
    }

    constructor(eventContext: PlaybackAnalyticsListener.EventContext, target: Any?, timestamp: Long) : this(target, 4)

    /**
     * The callback itself becomes the target, under tag 8.
     */
    constructor(callback: TwoArgCallback) : this(callback, 8)
}
