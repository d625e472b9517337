/*
 * Implements several single-method callback interfaces in one class, and each method casts target
 * to what its path needs. create returns target unchanged, onFailure reports a credential creation
 * error through a HiddenActivity, invoke delivers a player event to a listener, and onSuccess
 * forwards a task result to a DebugCallback or a StoryEmbedLoader depending on kind.
 */
package app.debug.ui

import androidx.credentials.playservices.HiddenActivity
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import apierrors.StatusException
import app.startup.StoryEmbedLoader
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import components.ComponentScope
import components.InstanceFactory
import credentialerrors.RetryableErrors
import playback.ListenerRegistry
import player.PlayerListener
import player.PlayerState

class DebugResultCallback(private val target: Any, private val kind: Int) :
    OnSuccessListener<Any?>, ListenerSet.Event<Any?>, ListenerRegistry.Event, OnFailureListener, InstanceFactory {
    override fun create(scope: ComponentScope): Any {
        return target
    }

    override fun onFailure(exception: Exception) {
        val activity = target as HiddenActivity
        // Only a StatusException whose status code is in RetryableErrors.codes counts as
        // interrupted; every other exception becomes CREATE_UNKNOWN.
        val errorName = if (exception is StatusException && exception.status.code in RetryableErrors.codes) "CREATE_INTERRUPTED"
            else "CREATE_UNKNOWN"
        activity.a(
            activity.a!!,
            errorName,
            "During create public key credential, fido registration failure: ${exception.message}"
            )
        }


    override fun invoke(listener: Any?) {
        when (kind) {    2 -> (listener as Player.Listener).onMetadata(target as Metadata)
         else -> (listener as PlayerListener).onValueChanged((target as PlayerState).value)
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {    0 -> (target as DebugCallback).invoke(result)
        else -> (target as StoryEmbedLoader).invoke(result)
        }
    }

}
