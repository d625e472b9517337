package config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import consent.ConsentProvider;

import java.util.HashMap;
import java.util.Map;

import kotlinx.serialization.json.Json;

/**
 * The app's remote configuration (feature switches and values) over Firebase Remote Config;
 * AppComponent builds one at start-up, which also puts the in-app defaults in place. Kotlin callers
 * read the switches both as properties ({@code isAdsEnabled}) and as calls ({@code isAdsEnabled()}),
 * which a Java class serves with one method.
 */
public class AdvanceRemoteConfig implements ConsentProvider {
    /**
     * Values used until a fetched value exists. Switches that gate paid content default to their
     * strict side: the paywall shows, the Piano check runs.
     */
    private static final Map<String, Object> DEFAULTS = new HashMap<>();

    static {
        // Keys absent here (ads, custom alerts, interestScoreThreshold) read as Firebase's own
        // defaults: false, and 0.0 for doubles.
        DEFAULTS.put("enablePaywall", true);
        DEFAULTS.put("disablePianoCheck", false);
        // Screen views are sent until a fetched value turns this off.
        DEFAULTS.put("analyticsConsent", true);
    }

    private final FirebaseRemoteConfig remoteConfig;

    /** Decodes the JSON values of the config, e.g. "pianoTermIdsJson". */
    private final Json json = Json.Default;

    public AdvanceRemoteConfig() {
        // The shared Firebase instance, so every AdvanceRemoteConfig reads the same values and
        // defaults.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(DEFAULTS);
    }

    public String getString(String key) {
        return remoteConfig.getString(key);
    }

    public Json getJson() {
        return json;
    }

    /** True when the Piano subscription check is switched off. */
    public boolean isEnabled() {
        // Inverted: true means the check is off, not on.
        return remoteConfig.getBoolean("disablePianoCheck");
    }

    /** Same switch as {@link #isEnabled()}, read as a call ({@code remoteConfig()}). */
    public boolean invoke() {
        return isEnabled();
    }

    /** Same switch as {@link #isEnabled()}: the Piano term verification is skipped. */
    public boolean shouldSkip() {
        return isEnabled();
    }

    public boolean isAdsEnabled() {
        return remoteConfig.getBoolean("enableAds");
    }

    public boolean isPaywallEnabled() {
        return remoteConfig.getBoolean("enablePaywall");
    }

    public boolean isNimbusEnabled() {
        return remoteConfig.getBoolean("enableNimbus");
    }

    /** Whether sponsored (Nativo) stories are on; the top stories then fill display slots with Nimbus. */
    public boolean isNativeEnabled() {
        return remoteConfig.getBoolean("enableNativo");
    }

    public boolean isCustomAlertEnabled() {
        return remoteConfig.getBoolean("enableCustomAlerts");
    }

    /**
     * 0.0 until a value is fetched, since DEFAULTS has no entry for it.
     */
    public double interestScoreThreshold() {
        return remoteConfig.getDouble("interestScoreThreshold");
    }

    /** Whether analytics screen views may be sent (Firebase reads it before each one). */
    @Override
    public boolean hasConsent() {
        return remoteConfig.getBoolean("analyticsConsent");
    }
}
