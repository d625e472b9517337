/*
 * Packs one of several small jobs into a single Runnable. Kind selects the branch in run, and
 * first and second are untyped payloads cast to whatever that branch expects. Kind 0 completes a
 * coroutine continuation from a finished future, 2 reports media track metadata, and 6 loads
 * stored ad preferences into a manager under its lock. Kinds 1, 3, 4 and 5 hand second to calls
 * reached through first, and any kind not matched continues a task chain. A payload of the wrong
 * type fails with ClassCastException only when run executes, except for the event cast that the Iu
 * constructor does up front.
 */
package app.work.worker

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.security.NetworkSecurityPolicy
import app.ads.client.AdsConfig
import app.ads.internal.AdsRuntime
import app.ads.log.ClientLog
import app.ads.util.AdSharedPreferenceManager
import app.ads.util.UtilLog
import app.measurement.events.MeasurementBinding
import app.tasks.ChainedTaskListener
import app.tasks.Task
import app.tasks.TaskExecutionException
import app.tasks.TaskExecutors
import com.google.android.gms.ads.internal.client.zze
import com.google.android.gms.internal.ads.Ab_2
import com.google.android.gms.internal.ads.Al_2
import com.google.android.gms.internal.ads.Iu
import com.google.android.gms.internal.ads.Mk_2
import com.google.android.gms.internal.ads.WH
import com.google.android.gms.internal.ads.hg_2
import com.google.android.gms.internal.ads.kD
import com.google.android.gms.internal.ads.kk_2
import com.google.android.gms.internal.ads.mc_2
import com.google.android.gms.internal.ads.r8_2
import com.google.android.gms.internal.ads.tv
import com.google.android.gms.measurement.internal.zzr
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONException
import org.json.JSONObject

class RunnableTask(val kind: Int, val first: Any?, val second: Any?) : Runnable {

    /**
     * Takes the payloads in reverse order, second before first. The Boolean only tells this
     * overload apart and is not stored.
     */
    constructor(kind: Int, second: Any?, first: Any?, reversed: Boolean) : this(kind, first, second)

    /**
     * Builds a kind 3 task. The event is cast to r8_2 here, so a wrong event type fails at
     * construction rather than when run executes.
     */
    constructor(target: Iu, event: tv) : this(3, target, event as r8_2)

    override fun run() {
        when (kind) {
            // Meant to run once the future has completed, since awaitFuture registers it as the
            // future's listener, so the read below returns without blocking. The continuation
            // receives cancellation, the value or the unwrapped cause.
            0 -> {
                val future = first as ListenableFuture<*>
                @Suppress("UNCHECKED_CAST")
                val cont = second as CancellableContinuation<Any?>
                // A cancelled future cancels the continuation instead of reading it, because
                // Future.get would throw CancellationException.
                if (future.isCancelled) {
                    cont.cancel(null)
                } else {
                    try {
                        cont.resumeWith(Result.success(getUninterruptibly(future)))
                    } catch (e: ExecutionException) {
                        // Resumes with the underlying cause rather than the ExecutionException
                        // wrapper, so the awaiting coroutine sees the exception the future
                        // actually failed with.
                        cont.resumeWith(Result.failure(e.cause!!))
                    }
                }
            }
            // Wraps second in hg_2 and passes it, together with 25, to c on the object reached
            // through the player, then calls b on that same object.
            1 -> {
                val player = first as com.google.android.gms.internal.ads.w_2
                kD.a
                val listeners = player.b.a.b0
                listeners.c(25, hg_2(second as Al_2))
                listeners.b()
            }
            2 -> {
                // The flag gates only the metadata report. The i0 call at the end of this branch
                // runs whether or not the flag is set.
                val paramString = AdsConfig.instance.flags.get(Ab_2.P1) as Boolean
                val playLoggerContext = second as Mk_2

                if (paramString) {
                    val eventListener = playLoggerContext.c
                    if (eventListener != null) {
                        val metadata = first as MediaPlayer?

                        if (metadata != null) {
                            // trackInfo can throw a RuntimeException when the player cannot supply
                            // tracks. The failure is reported and treated as having no track list,
                            // so no event is sent.
                            val trackInfo = try {
                                metadata.trackInfo
                            } catch (exception: RuntimeException) {
                                AdsRuntime.instance.exceptionReporter.report("AdMediaPlayerView.reportMetadata", exception)
                                null
                            }

                            if (trackInfo != null) {
                                // Collects metadata by key. When several tracks share a type, the
                                // later track's values overwrite the earlier ones, and tracks of
                                // other types add nothing.
                                val string = HashMap<String, String?>()

                                for (track in trackInfo) {
                                    if (track != null) {
                                        when (track.trackType) {
                                            MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO -> {
                                                val format = track.format
                                                if (format != null) {
                                                    if (format.containsKey("mime")) {
                                                        string["audioMime"] = format.getString("mime")
                                                    }
                                                    // The codecs-string key is read only on API 30 and
                                                    // later, where MediaFormat defines it.
                                                    if (Build.VERSION.SDK_INT >= 30 && format.containsKey("codecs-string")) {
                                                        string["audioCodec"] = format.getString("codecs-string")
                                                    }
                                                }
                                            }
                                            MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO -> {
                                                val format = track.format
                                                if (format != null) {
                                                    if (format.containsKey("frame-rate")) {
                                                        // Frame rate may be stored as a float or as an
                                                        // integer, and getFloat throws ClassCastException on
                                                        // an integer entry. Example: a float 29.97 gives
                                                        // "29.97", while an integer 30 falls through to
                                                        // "30".
                                                        try {
                                                            string["frameRate"] = format.getFloat("frame-rate").toString()
                                                        } catch (ignored: ClassCastException) {
                                                            string["frameRate"] = format.getInteger("frame-rate").toString()
                                                        }
                                                    }
                                                    if (format.containsKey("bitrate")) {
                                                        // The bitrate is also kept on the context in k0, and
                                                        // the map entry is read back from that field.
                                                        playLoggerContext.k0 =
                                                            format.getInteger("bitrate")
                                                        string["bitRate"] = playLoggerContext.k0.toString()
                                                    }
                                                    if (format.containsKey("width")
                                                        && format.containsKey("height")
                                                    ) {
                                                        // Built only when both dimensions exist. Example:
                                                        // width 1280 and height 720 give "1280x720".
                                                        string["resolution"] =
                                                            format.getInteger("width").toString() + "x" + format.getInteger(
                                                                "height"
                                                            ).toString()
                                                    }
                                                    if (format.containsKey("mime")) {
                                                        string["videoMime"] = format.getString("mime")
                                                    }
                                                    if (Build.VERSION.SDK_INT >= 30 && format.containsKey("codecs-string")) {
                                                        string["videoCodec"] =
                                                            format.getString("codecs-string")
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // No event is sent when no track supplied any of these keys.
                                if (!string.isEmpty()) {
                                    eventListener.C("onMetadataEvent", string)
                                }
                            }
                        }
                    }
                }

                // Runs even when the flag is off, the listener is absent or the player is null.
                // The ?. skips the call only when i0 is null.
                playLoggerContext.i0?.g()
            }
            3 -> {
                (first as Iu).n(second as r8_2)
            }
            4 -> {
                (first as WH).A.d.K(second as zze)
            }
            5 -> {
                // prepare is called on the engine before each process call in this branch.
                val client = (first as MeasurementBinding).engine
                client.prepare()
                client.process(second as zzr)
            }
            6 -> { // shared prefs

                val manager = first as AdSharedPreferenceManager
                val context = second as Context

                // Opens the "admob" preferences file in private mode (0). The editor is taken
                // before the lock is entered.
                val sharedPreferences = context.getSharedPreferences("admob", 0)
                val editor = sharedPreferences.edit()
                // Any Throwable from the loads below is reported and logged, not rethrown. Fields
                // assigned before the failure keep their new values, and onPreferencesLoaded is
                // then not reached.
                try {
                    // Every assignment happens under the manager's lock, so code that takes the
                    // same lock does not observe the load while it is in progress.
                    synchronized (manager.lock) {
                        manager.sharedPreferences = sharedPreferences
                        manager.editor = editor
                        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted
                        // Each read passes the manager's current value as its default, so a key
                        // missing from the file leaves that field unchanged.
                        manager.useHttps =
                            manager.sharedPreferences.getBoolean("use_https", manager.useHttps)
                        manager.contentUrlOptedOut =
                            manager.sharedPreferences.getBoolean("content_url_opted_out", manager.contentUrlOptedOut)
                        manager.contentUrlHashes =
                            manager.sharedPreferences.getString("content_url_hashes", manager.contentUrlHashes)
                        manager.gadIdless =
                            manager.sharedPreferences.getBoolean("gad_idless", manager.gadIdless)
                        manager.contentVerticalOptedOut =
                            manager.sharedPreferences.getBoolean("content_vertical_opted_out", manager.contentVerticalOptedOut)
                        manager.contentVerticalHashes =
                            manager.sharedPreferences.getString("content_vertical_hashes", manager.contentVerticalHashes)
                        manager.versionCode =
                            manager.sharedPreferences.getInt("version_code", manager.versionCode)
                        // When both checks hold, stored app settings are replaced with an empty
                        // string and a zero timestamp. Otherwise the stored JSON and timestamp are
                        // read, falling back to the current kk_2's e and f.
                        if ((mc_2.g.c() as Boolean)
                            && AdsConfig.instance.flags.skipStoredAppSettings
                        ) {
                            manager.appSettings = kk_2("", 0L)
                        } else {
                            manager.appSettings = kk_2(
                                manager.sharedPreferences.getString("app_settings_json", manager.appSettings.e),
                                manager.sharedPreferences.getLong("app_settings_last_update_ms", manager.appSettings.f))
                        }
                        manager.appLastBackgroundTimeMs = manager.sharedPreferences.getLong("app_last_background_time_ms", manager.appLastBackgroundTimeMs)
                        manager.requestInSessionCount = manager.sharedPreferences.getInt("request_in_session_count", manager.requestInSessionCount)
                        manager.firstAdRequestTimeMs = manager.sharedPreferences.getLong("first_ad_req_time_ms", manager.firstAdRequestTimeMs)
                        manager.neverPoolSlots = manager.sharedPreferences.getStringSet("never_pool_slots", manager.neverPoolSlots)
                        manager.displayCutout = manager.sharedPreferences.getString("display_cutout", manager.displayCutout)
                        manager.appMeasurementNpa = manager.sharedPreferences.getInt("app_measurement_npa", manager.appMeasurementNpa)
                        manager.sdAppMeasureNpa = manager.sharedPreferences.getInt("sd_app_measure_npa", manager.sdAppMeasureNpa)
                        manager.sdAppMeasureNpaTimestamp = manager.sharedPreferences.getLong("sd_app_measure_npa_ts", manager.sdAppMeasureNpaTimestamp)
                        manager.inspectorInfo = manager.sharedPreferences.getString("inspector_info", manager.inspectorInfo)
                        manager.linkedDevice = manager.sharedPreferences.getBoolean("linked_device", manager.linkedDevice)
                        manager.linkedAdUnit = manager.sharedPreferences.getString("linked_ad_unit", manager.linkedAdUnit)
                        manager.inspectorUiStorage = manager.sharedPreferences.getString("inspector_ui_storage", manager.inspectorUiStorage)
                        manager.iabTcfTcString = manager.sharedPreferences.getString("IABTCF_TCString", manager.iabTcfTcString)
                        manager.gadHasConsentForCookies = manager.sharedPreferences.getInt("gad_has_consent_for_cookies", manager.gadHasConsentForCookies)
                        try {
                            // Missing settings default to an empty JSON object. Unparsable text is
                            // logged and leaves nativeAdvancedSettings as it was.
                            manager.nativeAdvancedSettings = JSONObject(manager.sharedPreferences.getString("native_advanced_settings", "{}"))
                        } catch (exception: JSONException) {
                            ClientLog.error("Could not convert native advanced settings to json object", exception)
                        }
                        // Called last and still inside the lock, after every field above has been
                        // assigned.
                        manager.onPreferencesLoaded()
                    }
                } catch (exception: Throwable) {
                    AdsRuntime.instance.exceptionReporter.report("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread", exception)
                    UtilLog.error("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread, errorMessage = ", exception)
                }
            }
            else -> {
                // Every kind not matched above lands here. first is the preceding task, and second
                // both supplies the success continuation and receives the final outcome.
                @Suppress("UNCHECKED_CAST")
                val continuation = second as ChainedTaskListener<Any?>

                val result: Task<Any?>?
                try {
                    // getResult and then run inside the try, so a failure in either becomes an
                    // outcome for the listener instead of escaping run.
                    @Suppress("UNCHECKED_CAST")
                    result = continuation.successContinuation.then((first as Task<Any?>).getResult())
                } catch (e: TaskExecutionException) {
                    // An Exception cause is forwarded directly. Any other cause, such as an Error,
                    // leaves the TaskExecutionException itself as the failure.
                    val cause = e.cause
                    if (cause is Exception) {
                        continuation.onFailure(cause)
                    } else {
                        continuation.onFailure(e)
                    }
                    return
                } catch (ignored: CancellationException) {
                    // Cancellation raised by the preceding task or by the continuation cancels the
                    // chain instead of failing it.
                    continuation.onCanceled()
                    return
                } catch (e: Exception) {
                    continuation.onFailure(e)
                    return
                }

                // A continuation must return a task, so null is turned into a NullPointerException
                // failure.
                if (result == null) {
                    continuation.onFailure(NullPointerException("Continuation returned null"))
                    return
                }

                // Subscribing the listener to all three outcomes makes it report whatever outcome
                // the returned task reaches.
                val executor = TaskExecutors.immediate
                result.addOnSuccessListener(executor, continuation)
                result.addOnFailureListener(executor, continuation)
                result.addOnCanceledListener(executor, continuation)
            }
        }
    }
}
