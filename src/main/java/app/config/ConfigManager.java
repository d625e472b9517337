/*
 * Holds a JSON configuration split into per-placement sections and answers string and boolean
 * lookups from it. setPublisher or fetchRemoteConfig builds a request URL from the publisher and a
 * unique id, both read through d_2.b, and hands it to the HTTP manager with a
 * ConfigResponseHandler, which later calls loadCachedConfig and notifies listeners.
 * loadCachedConfig turns the taboolaConfig object of the response text returned by d_2.b into
 * config, but only while config is null and valueUsed is false. getConfigValue and setConfigValue
 * read and write config directly, and reads fall back from a placement's own section to
 * placementDefault.
 */
package app.config;

import static app.config.ConfigError.CONFIGURATION_ERROR;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.taboola.android.global_components.network.TBLNetworkManager;
import com.taboola.android.utils.TBLExtraProperty;
import com.taboola.android.utils.TBLSdkDetailsHelper;
import com.taboola.android.utils.d_2;
import com.taboola.lightnetwork.protocols.http.HttpManager;

import listeners.ConfigListener;
import logging.DebugLogger;
import setup.ConfigSetupCallback;

import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigManager {

    private static final String TAG = "ConfigManager";
    /**
     * Keys passed to d_2; they are package-private so ConfigResponseHandler can pass the same
     * response key to d_2.e.
     */
    static final String PREFS_KEY_CONFIGURATION_PUBLISHER = "com.taboola.android.CONFIGURATION_PUBLISHER_SHARED_PREFS_KEY";
    static final String PREFS_KEY_CONFIGURATION_UNIQUE_ID = "com.taboola.android.CONFIGURATION_UNIQUE_ID";
    static final String PREFS_KEY_CONFIGURATION_RESPONSE = "com.taboola.android.CONFIGURATION_SHARED_PREFS_KEY";
    /**
     * placementDefault is the fallback section read by getConfigValue; placementUnknown receives
     * setConfigValue writes that have no placement.
     */
    private static final String PLACEMENT_DEFAULT = "placementDefault";
    private static final String PLACEMENT_UNKNOWN = "placementUnknown";

    public Context context;
    public ConcurrentLinkedQueue<ConfigListener> listeners;
    /**
     * Parsed configuration; null until loadCachedConfig succeeds or setConfigValue creates an
     * empty object.
     */
    public JSONObject config;
    public TBLNetworkManager networkManager;
    /**
     * Set by getConfigValue once a lookup reaches a config section; after that loadCachedConfig
     * returns without parsing, so a newly fetched response is not applied.
     */
    public boolean valueUsed;

    /**
     * The id keeps its characters from index 3 onward behind a "tci" prefix: "abcdef" becomes
     * "tcidef", a 3-character id becomes just "tci", and a shorter id is sent unchanged. App, SDK
     * and OS versions are URL-encoded; the id is not. Every failure, whether an empty publisher or
     * an error while reading the app version, surfaces as the same generic message.
     */
    public String buildConfigUrl(String publisher, String uniqueId) throws Exception {
        try {
            if (TextUtils.isEmpty(publisher)) {
                throw new Exception("Unable to create configuration URL");
            }

            String truncatedUimVar = "";
            if (!TextUtils.isEmpty(uniqueId)) {
                if (uniqueId.length() >= 3) {
                    truncatedUimVar = "tci" + uniqueId.substring(3);
                } else {
                    truncatedUimVar = uniqueId;
                }
            }

            return "https://cdn.taboola.com/mobile-config/" + publisher +
                    "/confV1_0/taboolaConfig.json?ui=" + truncatedUimVar +
                    "&appv=" + Uri.encode(TBLSdkDetailsHelper.getAppVersion(context)) +
                    "&sdkv=" + Uri.encode("4.0.9") +
                    "&osv=" + Uri.encode(Build.VERSION.RELEASE);
        } catch (Exception e) {
            throw new Exception("Unable to create configuration URL");
        }
    }

    /**
     * Without a publisher it returns silently, and neither the callback nor the listeners hear
     * anything. A URL failure goes to the callback, if any, and to all listeners. Otherwise the
     * response is handled by a ConfigResponseHandler holding this manager and the callback.
     */
    public void fetchRemoteConfig(ConfigSetupCallback callback) {
        String publisher = d_2.b(context, PREFS_KEY_CONFIGURATION_PUBLISHER, null);
        if (TextUtils.isEmpty(publisher)) {
            DebugLogger.debug(TAG, "getConfigFromRemote | publisher is N/A. Will not fetch configuration.");
            return;
        }
        DebugLogger.debug(TAG, "getConfigFromRemote | publisher = " + publisher);

        HttpManager httpManager = networkManager.getHttpManager();

        String uniqueId = d_2.b(context, PREFS_KEY_CONFIGURATION_UNIQUE_ID, null);

        // When no id comes back, a random UUID is generated and passed to d_2.e under the same key
        // that d_2.b was queried with.
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = UUID.randomUUID().toString();
            d_2.e(context, PREFS_KEY_CONFIGURATION_UNIQUE_ID, uniqueId);
        }

        String url;

        try {
            url = buildConfigUrl(publisher, uniqueId);
        } catch (Exception e) {
            if (null != callback) {
                callback.onError(new ConfigError(e.getMessage(), CONFIGURATION_ERROR));
            }

            notifyFailure(e.getMessage());

            return;
        }

        DebugLogger.debug(TAG, "getConfigFromRemote: " + url);

        httpManager.get(url, new ConfigResponseHandler(this, callback));
    }

    /**
     * A non-empty value in the placement's own section wins. Otherwise, if a placementDefault
     * section exists, its value for key is returned, or defaultValue when that section lacks the
     * key. Example: with config {"placementDefault":{"k":"1"}}, getConfigValue("feed","k","0")
     * finds no "feed" section and returns "1". Any exception is logged and defaultValue returned.
     */
    public String getConfigValue(String placement, String key, String defaultValue) {
        String response = defaultValue;

        try {
            // get the value from Remote Config
            TBLExtraProperty extraProperty = TBLExtraProperty.getExtraProperty(key);
            // PBLOB and DARK_MODE keys never read the config and always yield defaultValue; if the
            // lookup yields null, equals throws and the catch returns defaultValue.
            boolean allowedFromConfiguration = !(extraProperty.equals(TBLExtraProperty.PBLOB) ||
                    extraProperty.equals(TBLExtraProperty.DARK_MODE));
            if (allowedFromConfiguration) {
                if (config != null) {
                    JSONObject placementResponse = null;
                    // A null placement skips straight to the placementDefault section.
                    if (placement != null) placementResponse = config.optJSONObject(placement);
                    if (placementResponse != null) {
                        String value = placementResponse.optString(key, null);
                        // An empty string in the placement section counts as missing and falls
                        // through to placementDefault.
                        if (!TextUtils.isEmpty(value)) {
                            valueUsed = true;
                            return value;
                        }
                    }
                    JSONObject defaultResponse = config.optJSONObject(PLACEMENT_DEFAULT);
                    if (defaultResponse != null) {
                        // valueUsed is set even when the default section lacks the key and
                        // defaultValue is returned.
                        valueUsed = true;
                        return defaultResponse.optString(key, defaultValue);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getConfigValue | error: " + e.getMessage());
        }

        return response;
    }

    /**
     * Boolean.parseBoolean treats anything but a case-insensitive "true" as false, so a config
     * value of "1" or "yes" yields false even when defaultValue is true.
     */
    public boolean getBoolean(String placement, String key, boolean defaultValue) {
        String strValue = getConfigValue(placement, key, String.valueOf(defaultValue));
        return Boolean.parseBoolean(strValue);
    }

    /***
     * Returns the configuration as a JSON String. If the configuration wasn't fetched yet, it returns null.
     * @return JSON String
     */
    public String toJsonString() {
        if (null == config) {
            return null;
        }

        try {
            return config.toString();
        } catch (Exception e) {
            DebugLogger.error(TAG, "getConfigurationAsJsonString | " + e.getMessage());
            // A serialization failure yields an empty string, which differs from the null returned
            // before any configuration exists.
            return "";
        }
    }

    /**
     * It does nothing once valueUsed is set or while config is non-null, so a config created by
     * setConfigValue also blocks loading. Parse failures are logged and leave config null, and so
     * does a response without a taboolaConfig object, because optJSONObject returns null.
     */
    public void loadCachedConfig() {
        if (valueUsed) {
            DebugLogger.debug(TAG, "Someone already used a value from ConfigManager, not loading new configuration.");
            return;
        }
        if (config == null) {
            String cachedConfig = d_2.b(context, PREFS_KEY_CONFIGURATION_RESPONSE, null);
            // config is not initialized - parse local stored config
            if (TextUtils.isEmpty(cachedConfig)) {
                DebugLogger.error(TAG, "Cached configuration is empty");
                return;
            }
            JSONObject json = null;
            try {
                json = new JSONObject(cachedConfig).optJSONObject("taboolaConfig");
            } catch (JSONException e) {
                Log.e(TAG, "parseJson | JSONException: " + e.getMessage());
            } catch (NullPointerException e) {
                Log.e(TAG, "parseJson | NullPointerException: " + e.getMessage());
            } catch (Exception e) {
                Log.e(TAG, "parseJson | error: " + e.getMessage());
            }
            config = json;
        }
    }

    /**
     * The concurrent queue lets listeners be added or removed during this loop without a
     * ConcurrentModificationException.
     */
    public void notifyFailure(String message) {
        for (ConfigListener listener : listeners) {
            listener.onConfigFailed(message);
        }
    }

    /**
     * Creates config and the section as needed; a null or empty placement writes into
     * placementUnknown instead. Any exception is logged and that write is dropped.
     */
    public void setConfigValue(String placement, String key, String value) {
        try {
            if (config == null) {
                config = new JSONObject();
            }
            if (!TextUtils.isEmpty(placement)) {
                JSONObject placementResponse = config.optJSONObject(placement);
                if (placementResponse == null) {
                    placementResponse = new JSONObject();
                }
                placementResponse.put(key, value);
                // put runs even for an existing section so that a newly created section gets
                // attached to config.
                config.put(placement, placementResponse);
            } else {
                JSONObject unknownPlacementResponse = config.optJSONObject(PLACEMENT_UNKNOWN);
                if (unknownPlacementResponse == null) {
                    unknownPlacementResponse = new JSONObject();
                }
                unknownPlacementResponse.put(key, value);
                config.put(PLACEMENT_UNKNOWN, unknownPlacementResponse);
            }
        } catch (Exception e) {
            Log.e(TAG, "set | Error: " + e.getMessage());
        }
    }

    public void setBooleanValue(String placement, String key, boolean value) {
        setConfigValue(placement, key, String.valueOf(value));
    }

    /**
     * Only a non-empty publisher that differs from the one d_2.b returns triggers anything: it is
     * passed to d_2.e and a fetch starts with no callback, so only listeners learn the outcome.
     */
    public void setPublisher(String publisher) {
        // get the persisted publisher
        String persistedPublisher = d_2.b(context, PREFS_KEY_CONFIGURATION_PUBLISHER, null);
        // A missing persisted publisher compares as empty, so the first non-empty publisher always
        // counts as a change.
        if (TextUtils.isEmpty(persistedPublisher)) {
            persistedPublisher = "";
        }
        if (!TextUtils.isEmpty(publisher) && !publisher.equals(persistedPublisher)) {
            // store the new publisher
            d_2.e(context, PREFS_KEY_CONFIGURATION_PUBLISHER, publisher);
            fetchRemoteConfig(null);
        }
    }
}
