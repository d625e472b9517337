/*
 * Holds one target and reads it differently for each interface. As a Task continuation, it treats
 * the target as a registration client and turns the task's Bundle into a token or an IOException.
 * As a curve, it treats the target as CurveParameters for a two-branch power and linear function.
 * As a listener event, it treats the target as a player snapshot or a playback callback, and on
 * success it treats it as a result handler.
 */
package app.mapping;

import session.PlayerSnapshot;

import playback.PlaybackController;
import playback.PlaybackListener;

import tasks.Task;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

public final class RegistrationHandler implements Curve, tasks.SuccessListener, util.ListenerList.Event, events.ListenerGroup.Event, tasks.Continuation {

    public final int kind;
    public final Object target;

    public RegistrationHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object then(Task task) throws IOException {
        try {
            messaging.RegistrationClient client = (messaging.RegistrationClient) this.target;
            client.getClass();
            Bundle bundle = (Bundle) task.getResult();
            // A missing bundle, and a bundle with neither a token nor an error, both end as
            // SERVICE_NOT_AVAILABLE.
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            String token = bundle.getString("registration_id");
            // registration_id takes priority; unregistered is returned only when registration_id
            // is absent.
            if (token == null) {
                token = bundle.getString("unregistered");
            }
            if (token != null) {
                return token;
            }
            String error = bundle.getString("error");
            // Error RST becomes INSTANCE_ID_RESET, and any other error string becomes the
            // exception message unchanged.
            if ("RST".equals(error)) {
                throw new IOException("INSTANCE_ID_RESET");
            }
            if (error != null) {
                throw new IOException(error);
            }
            Log.w("FirebaseMessaging", "Unexpected response: ".concat(String.valueOf(bundle)), new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        } catch (Throwable thrown) {
            // rethrow lets each throwable, including the IOExceptions above, leave unwrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public final double evaluate(double d) {
        CurveParameters params = (CurveParameters) this.target;
        double scale = params.b;
        double threshold = params.e;
        // At or above e the power branch applies, and below it the linear branch does. For
        // example, with a=2, b=1, c=0, f=0, d=0.5, g=0 and e=1, input 2 gives 4 and input 0.5
        // gives 0.25.
        if (d >= threshold) {
            return Math.pow(d * scale + params.c, params.a) + params.f;
        }
        return params.d * d + params.g;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            // Kind 2 reports both playback state and playWhenReady; any other kind reports the
            // controller's current state.
            case 2:
                {
                    player.Player.Listener listener = (player.Player.Listener) obj;
                    PlayerSnapshot snapshot = (PlayerSnapshot) this.target;
                    boolean playWhenReady = snapshot.playWhenReady;
                    listener.onStateChanged(snapshot.playbackState, playWhenReady);
                    return;
                }
            default:
                ((PlaybackListener) obj).onStateUpdated(((PlaybackController.Callback) this.target).this$0.currentState);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        ((handlers.ResultHandler) this.target).invoke(obj);
    }

    // Throws the given throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
