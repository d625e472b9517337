/*
 * Stores a target and a tag and casts the target to the type each callback needs; accept is the
 * only method that branches on the tag. The same class acts as the success logger in the
 * impression chain (tag 6 there), a caption sample consumer, a config activation step, a failure
 * relay and a player state listener.
 */
package app.dispatch2

import app.core.TokenTimeoutTask
import billing.AcknowledgeListener
import billinglog.BillingLogger
import captions.SampleQueue
import com.android.billingclient.api.BillingResult
import com.google.internal.firebase.inappmessaging.v1.`CampaignProto$ThickContent`
import configsync.ListenerRelay
import extractors.CaptionSampleUtil
import io.ktor.utils.io.J_2
import kotlinx.serialization.internal.r_2
import mediautil.ListenerRegistry
import mediautil.ParsableBytes
import player.PlayerApi
import reactive.ItemConsumer
import state.PlayerSnapshot
import tasks.TaskFailureListener
import tasks.TaskHandle
import tasks.TaskSuccessContinuation
import tasks.TaskUtils
import ts.SeiPayloadReader

class TaggedHandler(@JvmField val target: Any?, @JvmField val tag: Int) :
    TaskSuccessContinuation, TaskFailureListener, SampleQueue.Consumer, ListenerRegistry.Event, ItemConsumer, AcknowledgeListener {

    override fun logAcknowledgement(billingResult: BillingResult) {
        BillingLogger.log("acknowledgePurchase(), billingResult=$billingResult")
    }

    override fun accept(value: Any?) {
        // Tag 5 forwards the value to the J_2 target. Every other tag logs whether the campaign or
        // experiment was already impressed, and payload cases other than vanilla and experimental
        // log nothing.
        when (tag) {
            5 -> {
                (target as J_2).invoke(value)
            }
            else -> {
                val success = value as Boolean?
                val content = target as `CampaignProto$ThickContent`
                if (content.f() == `CampaignProto$ThickContent`.PayloadCase.VANILLA_PAYLOAD) {
                    r_2.i("Already impressed campaign ${content.i().d()} ? : $success")
                } else if (content.f() == `CampaignProto$ThickContent`.PayloadCase.EXPERIMENTAL_PAYLOAD) {
                    r_2.i("Already impressed experiment ${content.d().d()} ? : $success")
                }
            }
        }
    }

    override fun reportEvent(timestamp: Long, data: ParsableBytes) {
        CaptionSampleUtil.consume(timestamp, data, (target as SeiPayloadReader).outputs)
    }

    override fun chainTasks(result: Any?): TaskHandle {
        result as Void?
        val activator = target as ConfigActivator
        // Both cache tasks are fetched first, and whenAll waits for the two of them.
        // ActivationContinuation then runs on the activator's executor with both tasks.
        val fetched = activator.fetchedCache.get()
        val activated = activator.activatedCache.get()
        return TaskUtils.whenAll(
            fetched,
            activated,
        ).continueWithTask(
            activator.executor,
            ActivationContinuation(activator, fetched, activated),
        )
    }

    override fun onFailure(e: Exception) {
        val message = e.message
        val relay = target as ListenerRelay
        // The failure is posted to the relay's executor as a TokenTimeoutTask built from 2, the
        // listener and the exception message, which may be null.
        relay.executor.execute(TokenTimeoutTask(2, relay.listener, message))
    }

    override fun invoke(listener: Any?) {
        (listener as PlayerApi.Listener).onStateChanged((target as PlayerSnapshot).state)
    }
}
