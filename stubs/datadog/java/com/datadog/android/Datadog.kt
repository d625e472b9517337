// Stand-in for the Datadog Android SDK 1.x (com.datadoghq:dd-sdk-android is not served): keeps the initialize call in memory.
package com.datadog.android

import android.content.Context
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent

/** Entry point of the SDK. Nothing is uploaded; the state that initialize was given is kept so it can be read back. */
object Datadog {
    @Volatile
    var credentials: Credentials? = null
        private set

    @Volatile
    var configuration: Configuration? = null
        private set

    @Volatile
    var trackingConsent: TrackingConsent? = null
        private set

    @JvmStatic
    fun initialize(
        context: Context,
        credentials: Credentials,
        configuration: Configuration,
        trackingConsent: TrackingConsent,
    ) {
        this.credentials = credentials
        this.configuration = configuration
        this.trackingConsent = trackingConsent
    }

    @JvmStatic
    fun isInitialized(): Boolean = configuration != null
}
