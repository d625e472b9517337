/*
 * Fetches user properties from the remote measurement service into a shared AtomicReference and
 * wakes threads waiting on it. With a connected service it stores the service's answer and reports
 * the call as completed to the client. When the client has no service, or the call throws
 * RemoteException, it logs the error and stores an empty list. All of this runs while holding the
 * reference's monitor, and notify is called whether the body finishes or throws.
 */
package app.measurement.events;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzr;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertiesQueryTask implements Runnable {
    public final String origin;
    public final MeasurementServiceClient client;
    public final zzr appInfo;
    public final boolean includeInternal;
    public final AtomicReference result;
    public final String prefix;

    public UserPropertiesQueryTask(MeasurementServiceClient client, AtomicReference result, String origin, String prefix, zzr appInfo, boolean includeInternal) {
        this.result = result;
        this.origin = origin;
        this.prefix = prefix;
        this.appInfo = appInfo;
        this.includeInternal = includeInternal;
        this.client = client;
    }

    @Override
    public final void run() {
        synchronized (this.result) {
            try {
                try {
                    // The service is read once into a local, so the null check and the call use
                    // the same instance even if the connection-failure handler clears the field
                    // meanwhile.
                    RemoteMeasurementService remoteMeasurementService = this.client.service;
                    if (remoteMeasurementService != null) {
                        if (TextUtils.isEmpty((CharSequence) null)) {
                            this.result.set(remoteMeasurementService.getUserProperties(this.origin, this.prefix, this.includeInternal, this.appInfo));
                        } else {
                            this.result.set(remoteMeasurementService.getUserPropertiesForApp((String) null, this.origin, this.prefix, this.includeInternal));
                        }
                        // Completion is reported only after a remote call returns, not on the
                        // disconnected or exception paths.
                        this.client.onServiceCallCompleted();
                    } else {
                        DiagnosticLogger logger = ((MeasurementCore) this.client.owner).logger;
                        MeasurementCore.requireInitialized(logger);
                        logger.errorLog.logThree("(legacy) Failed to get user properties; not connected to service", (Object) null, this.origin, this.prefix);
                        // An empty list rather than null is stored, so a waiter finds a non-null
                        // result after this path.
                        this.result.set(Collections.emptyList());
                    }
                } catch (RemoteException e) {
                    DiagnosticLogger logger = ((MeasurementCore) this.client.owner).logger;
                    MeasurementCore.requireInitialized(logger);
                    logger.errorLog.logThree("(legacy) Failed to get user properties; remote exception", (Object) null, this.origin, e);
                    this.result.set(Collections.emptyList());
                }
            } catch (Throwable th) {
                this.result.notify();
                throw th;
            }
            this.result.notify();
        }
    }
}
