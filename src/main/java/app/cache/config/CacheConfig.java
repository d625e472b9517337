/*
 * Holds two shared constants, each built once from a fixed integer.
 */
package app.cache.config;

import keys.ConfigKey;

public final class CacheConfig {
    public static final ConfigEntry primary = new ConfigEntry(0);
    public static final ConfigKey secondary = new ConfigKey(17);
}
