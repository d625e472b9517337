/*
 * Handles a failed service connection. The client's service reference is cleared first. The
 * failure is then reported as a lost connection, unless the delayedReconnect flag is on and the
 * result code is 7777. In that case a DelayedServiceTask with action 1 is scheduled after the
 * configured delay.
 */
package app.measurement.events;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class ConnectionFailureTask implements Runnable {
    public final ConnectionCallbacks callbacks;
    public final ConnectionResult result;

    public ConnectionFailureTask(ConnectionCallbacks callbacks, ConnectionResult result) {
        this.result = result;
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        MeasurementServiceClient measurementServiceClient = this.callbacks.client;
        // Cleared on both paths, before the flag and code are checked.
        measurementServiceClient.service = null;
        if (!((MeasurementCore) measurementServiceClient.owner).config.isEnabled((String) null, FeatureFlags.delayedReconnect) || this.result.b_4 != 7777) {
            this.callbacks.client.onConnectionLost();
            return;
        }
        // The single-thread scheduler is created on first use and kept on the client, so later
        // delayed reconnects reuse it.
        if (measurementServiceClient.reconnectExecutor == null) {
            measurementServiceClient.reconnectExecutor = Executors.newScheduledThreadPool(1);
        }
        measurementServiceClient.reconnectExecutor.schedule(new DelayedServiceTask(this, 1), ((Long) FeatureFlags.reconnectDelayMillis.get((Object) null)).longValue(), TimeUnit.MILLISECONDS);
    }
}
