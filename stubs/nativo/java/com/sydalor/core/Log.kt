// Stand-in for the sponsored-content (Nativo-style) SDK's log (not served): written to the Android log.
package com.sydalor.core

object Log {
    private const val TAG = "NativoSDK"

    @JvmStatic
    fun debug(message: String) {
        android.util.Log.d(TAG, message)
    }
}
