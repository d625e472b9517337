// Stand-in for Google Mobile Ads (not served): an Ad Manager ad request; keeps its custom targeting.
package com.google.android.gms.ads.admanager

import android.os.Bundle

class AdManagerAdRequest private constructor(targeting: Map<String, String>) {
    /** The key-values set with [Builder.addCustomTargeting]. */
    val customTargeting: Bundle = Bundle().apply { targeting.forEach { (k, v) -> putString(k, v) } }

    class Builder {
        private val targeting = LinkedHashMap<String, String>()

        /** Sets [key] to [value]; a later call with the same key replaces the value. */
        fun addCustomTargeting(key: String, value: String): Builder {
            targeting[key] = value
            return this
        }

        fun build(): AdManagerAdRequest = AdManagerAdRequest(targeting)
    }
}
