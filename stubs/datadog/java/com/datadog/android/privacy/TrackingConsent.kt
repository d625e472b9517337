// Stand-in for the Datadog Android SDK 1.x (not served): the user's tracking consent given at initialize.
package com.datadog.android.privacy

enum class TrackingConsent {
    GRANTED,
    NOT_GRANTED,
    PENDING,
}
