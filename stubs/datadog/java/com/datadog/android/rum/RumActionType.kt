// Stand-in for the Datadog Android SDK 1.x (not served): the kinds of user action RUM records.
package com.datadog.android.rum

enum class RumActionType {
    TAP,
    SCROLL,
    SWIPE,
    CLICK,
    BACK,
    CUSTOM,
}
