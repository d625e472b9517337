package config

import flags.FeatureFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RemoteConfigDefaultsTest {

    @Test
    fun aFlagWithNoFetchedValueReadsItsDefault() {
        val remoteConfig = AdvanceRemoteConfig()
        // In-app defaults: the paywall shows and the Piano check runs.
        assertTrue(remoteConfig.isPaywallEnabled)
        assertTrue(FeatureFlags.getInstance().getBoolean("enablePaywall"))
        assertFalse(remoteConfig.isEnabled())
        assertFalse(remoteConfig.shouldSkip())
        // A key without an in-app default reads as the SDK's empty value.
        assertEquals("", FeatureFlags.getInstance().getString("forceUpgradeVersion"))
        assertEquals(0L, FeatureFlags.getInstance().getLong("adBannerRefreshInterval"))
    }
}
