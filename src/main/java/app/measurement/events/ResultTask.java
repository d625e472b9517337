/*
 * Fills a caller-supplied AtomicReference by one of two actions. Action 0 reads a stored bundle
 * from preferences and queues a BundleQueryTask on the service client with the same reference. Any
 * other action sets the reference directly to a long config value for the current app id and
 * notifies threads waiting on it.
 */
package app.measurement.events;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultTask implements Runnable {
    public final AtomicReference result;
    public final int action;
    public final ServiceHost host;

    public ResultTask(ServiceHost host, AtomicReference result, int action) {
        this.action = action;
        this.host = host;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                PreferenceStore preferences = ((MeasurementCore) this.host.owner).preferences;
                MeasurementCore.requirePresent(preferences);
                Bundle bundle = preferences.storedBundle.get();
                MeasurementServiceClient client = ((MeasurementCore) this.host.owner).getServiceClient();
                client.checkOnWorkerThread();
                client.checkReady();
                // The reference is not filled here; the queued task receives it to complete once
                // connected.
                client.runWhenConnected(new BundleQueryTask(client, this.result, client.createAppInfo(false), bundle));
                return;
            default:
                // notify runs under the reference's monitor even when reading the value throws, so
                // a thread waiting on the reference is woken in both cases.
                synchronized (this.result) {
                    try {
                        MeasurementCore measurementCore = (MeasurementCore) this.host.owner;
                        this.result.set(measurementCore.config.getLong(measurementCore.getAppIdentity().getAppId(), FeatureFlags.appLongSetting));
                        this.result.notify();
                    } catch (Throwable th) {
                        this.result.notify();
                        throw th;
                    }
                }
                return;
        }
    }
}
