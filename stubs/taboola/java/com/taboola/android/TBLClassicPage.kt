// Stand-in for the Taboola Android SDK (not served): one page of classic (recommendation widget) units.
package com.taboola.android

import android.content.Context
import com.taboola.android.listeners.TBLClassicListener

class TBLClassicPage internal constructor(val pageUrl: String, val pageType: String) {
    /** The extra properties last set for this page. */
    var pageExtraProperties: Map<String, String> = emptyMap()
        private set

    fun setPageExtraProperties(properties: Map<String, String>) {
        pageExtraProperties = HashMap(properties)
    }

    fun build(
        context: Context,
        placementName: String,
        mode: String,
        placementType: Int,
        listener: TBLClassicListener,
    ): TBLClassicUnit = TBLClassicUnit(context, this, placementName, mode, placementType, listener)
}
