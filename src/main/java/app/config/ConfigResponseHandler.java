/*
 * Receives the HTTP result of a configuration fetch started by ConfigManager and reports it to the
 * optional setup callback and to the manager's listeners. A body that parses as JSON is passed to
 * d_2.e under the response key. When a callback exists, the callback's config manager then
 * reloads, and its setGUEH, eventsManagerEnable and eventsManagerMaxQueue values are applied to
 * the callback's exception handler and events manager. Listeners get onConfigLoaded after that,
 * while network errors and non-JSON bodies go to callback.onError and notifyFailure instead.
 */
package app.config;

import static app.config.ConfigError.CONFIGURATION_ERROR;

import com.taboola.android.global_components.diag.gueh.exception.TBLGlobalUncaughtExceptionHandler;
import com.taboola.android.utils.d_2;
import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

import events.EventsManager;
import events.EventsQueue;
import listeners.ConfigListener;
import logging.DebugLogger;
import setup.ConfigSetupCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigResponseHandler implements HttpManager.NetworkResponse {
    /**
     * manager supplies context and listeners; callback may be null, in which case only listeners
     * hear the outcome.
     */
    public final ConfigManager manager;
    public final ConfigSetupCallback callback;

    public ConfigResponseHandler(ConfigManager manager, ConfigSetupCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onError(HttpError error) {
        if (null != callback) {
            callback.onError(new ConfigError(error.mMessage, CONFIGURATION_ERROR));
        }

        manager.notifyFailure(error.mMessage);
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            // The parsed object is discarded: parsing only checks validity, so an invalid body
            // reaches the JSONException branch before anything is passed to d_2.e.
            new JSONObject(response.mMessage);
            // valid JSON
            DebugLogger.debug("ConfigManager", response.mMessage);
            d_2.e(manager.context, ConfigManager.PREFS_KEY_CONFIGURATION_RESPONSE, response.mMessage);

            if (null != callback) {
                ((ConfigManager) callback.configManager).loadCachedConfig();
                ConfigManager configManager = (ConfigManager) callback.configManager;
                TBLGlobalUncaughtExceptionHandler exceptionHandler =
                        (TBLGlobalUncaughtExceptionHandler) callback.exceptionHandler;
                EventsManager eventsManager = (EventsManager) callback.eventsManager;

                if (exceptionHandler != null) {
                    // setGUEH defaults to true, and exceptionHandler is touched only when the flag
                    // disagrees with exceptionHandler.e, so repeated responses with the same value
                    // change nothing.
                    boolean guehEnabled = configManager.getBoolean(null, "setGUEH", true);
                    if (guehEnabled && !exceptionHandler.e) {
                        exceptionHandler.b();
                    } else if (!guehEnabled && exceptionHandler.e) {
                        // restore the previously installed handler
                        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler.b);
                        exceptionHandler.e = false;
                    }
                } else {
                    DebugLogger.error("ConfigManager", "Trying to setup GUEH but it's null.");
                }

                if (eventsManager != null) {
                    boolean eventsEnabled = configManager.getBoolean(null, "eventsManagerEnable", true);
                    // Every read and write of these events settings, including the static
                    // EventsQueue.maxSize, holds the eventsManager monitor.
                    synchronized (eventsManager) {
                        eventsManager.enabled = eventsEnabled;
                    }
                    int currentMaxQueue;
                    synchronized (eventsManager) {
                        currentMaxQueue = EventsQueue.maxSize;
                    }
                    // The current size is the default, so a missing key keeps it: with maxSize 100
                    // and no eventsManagerMaxQueue, the value stays 100, while "50" in
                    // placementDefault sets 50.
                    int newMaxQueue = Integer.valueOf(configManager.getConfigValue(null, "eventsManagerMaxQueue",
                            String.valueOf(currentMaxQueue)));
                    synchronized (eventsManager) {
                        EventsQueue.maxSize = newMaxQueue;
                    }
                } else {
                    DebugLogger.error("ConfigManager", "Trying to setup EventsManager, but it's null.");
                }
            }

            // Listeners get onConfigLoaded whenever the body is valid JSON, with or without a
            // callback.
            for (ConfigListener listener : manager.listeners) {
                listener.onConfigLoaded();
            }
        } catch (JSONException e) {
            // JSONObject parsing failed
            DebugLogger.debug("ConfigManager", "");
            // An invalid body makes d_2.e receive an empty string for the response key, and
            // loadCachedConfig returns without parsing when it reads an empty string.
            d_2.e(manager.context, ConfigManager.PREFS_KEY_CONFIGURATION_RESPONSE, "");

            if (null != callback) {
                callback.onError(new ConfigError(e.getMessage(), CONFIGURATION_ERROR));
            }

            manager.notifyFailure(e.getMessage());
        }
    }
}
