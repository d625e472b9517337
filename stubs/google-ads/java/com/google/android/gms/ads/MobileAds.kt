// Stand-in for the Google Mobile Ads SDK (not served): initializing keeps the context it was given.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    var initializedWith: Context? = null
        private set

    @JvmStatic
    fun initialize(context: Context) {
        initializedWith = context.applicationContext
    }
}
