// Stand-in for the Taboola Android SDK (not served): callbacks of a classic unit.
package com.taboola.android.listeners

abstract class TBLClassicListener {
    open fun onAdReceiveFail(error: String?) {}
}
