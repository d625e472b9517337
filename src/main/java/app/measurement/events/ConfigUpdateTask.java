/*
 * Runs one of two updates on the measurement core, chosen by the action code given at
 * construction, and reads the host's owner as a MeasurementCore on both paths. Action 0 takes a
 * Bundle of default event parameters and merges it into the stored defaults. Null values remove
 * keys, and bad names or types are logged and skipped. The result is trimmed to a limit, saved and
 * may be forwarded to the service client. Any other action treats the argument as a ConsentRecord,
 * saves it only if its source beats the stored one, and asks the service client to push the
 * change.
 */
package app.measurement.events;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Iterator;
import java.util.TreeSet;

public final class ConfigUpdateTask implements Runnable {
    public final int action;
    public final ServiceHost host;
    public final Object argument;

    public ConfigUpdateTask(ServiceHost host, Object argument, int action) {
        this.action = action;
        this.host = host;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                Bundle requested = (Bundle) this.argument;
                // parameters starts as the requested bundle, so an empty request skips merging and
                // is stored as is, which replaces the stored defaults with an empty bundle.
                Bundle parameters = requested;
                if (!requested.isEmpty()) {
                    MeasurementCore measurementCore = (MeasurementCore) this.host.owner;
                    MeasurementCore.requirePresent(measurementCore.preferences);
                    Bundle stored = measurementCore.preferences.defaultEventParameters.get();
                    // The merge works on a copy of the stored defaults, so stored keys the request
                    // does not mention are kept, and requested keys overwrite or remove entries.
                    Bundle merged = new Bundle(stored);
                    Iterator<String> it = requested.keySet().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        String key = it.next();
                        Object value = requested.get(key);
                        // Only null, String, Long and Double values are accepted; any other type,
                        // for example an Integer, goes to the else branch, where it is reported
                        // and logged rather than merged.
                        if (value == null || (value instanceof String) || (value instanceof Long) || (value instanceof Double)) {
                            if (!EventValidator.isReservedName(key)) {
                                // A null value deletes that key from the merged defaults instead
                                // of storing null.
                                if (value == null) {
                                    merged.remove(key);
                                } else {
                                    MeasurementCore.requirePresent(measurementCore.validator);
                                    // The value must pass the validator check with argument 500; a
                                    // value that fails is dropped without a log entry.
                                    if (measurementCore.validator.isValidValue("param", key, 500, value)) {
                                        measurementCore.validator.putParameter(merged, key, value);
                                    }
                                }
                            } else {
                                MeasurementCore.requireInitialized(measurementCore.logger);
                                measurementCore.logger.warningLog.logOne("Invalid default event parameter name. Name", key);
                            }
                        } else {
                            MeasurementCore.requirePresent(measurementCore.validator);
                            // Error code 27 goes to the host's error sink only when the validator
                            // deems the value reportable; the type warning is logged in either
                            // case.
                            if (EventValidator.isReportableValue(value)) {
                                EventValidator.reportError(this.host.errorSink, (String) null, 27, (String) null, (String) null, 0);
                            }
                            MeasurementCore.requireInitialized(measurementCore.logger);
                            measurementCore.logger.warningLog.logTwo(key, value, "Invalid default event parameter type. Name, value");
                        }
                    }
                    MeasurementCore.requirePresent(measurementCore.validator);
                    EventValidator configValidator = ((MeasurementCore) measurementCore.config.owner).validator;
                    MeasurementCore.requirePresent(configValidator);
                    int limit;
                    // The cap on stored default parameters depends on the service version check:
                    // 100 when it passes, otherwise 25.
                    if (configValidator.isServiceVersionAtLeast(201500000)) {
                        limit = 100;
                    } else {
                        limit = 25;
                    }
                    parameters = merged;
                    // Keys are walked in sorted String order and every key past the limit is
                    // removed. With limit 25 and 27 merged keys, the 26th and 27th keys in that
                    // order are dropped and error 26 is reported once. The loop iterates a TreeSet
                    // copy, so removing from merged does not disturb it.
                    if (merged.size() > limit) {
                        int i = 0;
                        for (String sortedKey : new TreeSet<>(merged.keySet())) {
                            i++;
                            if (i > limit) {
                                merged.remove(sortedKey);
                            }
                        }
                        MeasurementCore.requirePresent(measurementCore.validator);
                        EventValidator.reportError(this.host.errorSink, (String) null, 26, (String) null, (String) null, 0);
                        MeasurementCore.requireInitialized(measurementCore.logger);
                        measurementCore.logger.warningLog.log("Too many default event parameters set. Discarding beyond event parameter limit");
                    }
                }
                // The result is stored even for an empty request, which clears the saved defaults.
                MeasurementCore core = (MeasurementCore) this.host.owner;
                MeasurementCore.requirePresent(core.preferences);
                core.preferences.defaultEventParameters.set(parameters);
                // A non-empty request is always forwarded to the service client; an empty one is
                // forwarded only when the sendEmptyDefaultParameters flag is on.
                if (!requested.isEmpty() || core.config.isEnabled((String) null, FeatureFlags.sendEmptyDefaultParameters)) {
                    ((MeasurementCore) this.host.owner).getServiceClient().sendDefaultEventParameters(parameters);
                    return;
                }
                return;
            }
            default: {
                MeasurementCore measurementCore = (MeasurementCore) this.host.owner;
                MeasurementCore.requirePresent(measurementCore.preferences);
                measurementCore.preferences.checkOnWorkerThread();
                measurementCore.preferences.checkOnWorkerThread();
                // A missing stored string reaches parse as null, and the parsed record's source is
                // the one the proposed record must beat.
                ConsentRecord stored = ConsentRecord.parse(measurementCore.preferences.getPreferences().getString("dma_consent_settings", (String) null));
                ConsentRecord proposed = (ConsentRecord) this.argument;
                // Only a proposed source that takes precedence over the stored one is saved;
                // otherwise the update is logged at info level and nothing changes.
                if (ConsentPrecedence.takesPrecedence(proposed.source, stored.source)) {
                    SharedPreferences.Editor edit = measurementCore.preferences.getPreferences().edit();
                    edit.putString("dma_consent_settings", proposed.serialized);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    edit.apply();
                    MeasurementCore.requireInitialized(measurementCore.logger);
                    measurementCore.logger.debugLog.logOne("Setting DMA consent(FE)", proposed);
                    MeasurementCore updatedCore = (MeasurementCore) this.host.owner;
                    // A client that supports consent updates gets a DelayedServiceTask with action
                    // 0. Otherwise a ConsentSyncTask with fresh app info is queued, but only when
                    // the legacy update is supported. If neither holds, nothing is sent.
                    if (updatedCore.getServiceClient().supportsConsentUpdate()) {
                        MeasurementServiceClient client = updatedCore.getServiceClient();
                        client.checkOnWorkerThread();
                        client.checkReady();
                        client.runWhenConnected(new DelayedServiceTask((Object) client, 0));
                    } else {
                        MeasurementServiceClient client = updatedCore.getServiceClient();
                        client.checkOnWorkerThread();
                        client.checkReady();
                        if (client.supportsLegacyConsentUpdate()) {
                            client.runWhenConnected(new consent.ConsentSyncTask(client, client.createAppInfo(false)));
                        }
                    }
                } else {
                    MeasurementCore.requireInitialized(measurementCore.logger);
                    measurementCore.logger.infoLog.logOne("Lower precedence consent source ignored, proposed source", Integer.valueOf(proposed.source));
                }
                return;
            }
        }
    }
}
