// Stand-in for the Taboola Android SDK (not served): an empty widget view; fetching content reports that no items came.
package com.taboola.android

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.taboola.android.listeners.TBLClassicListener

@SuppressLint("ViewConstructor")
class TBLClassicUnit internal constructor(
    context: Context,
    val page: TBLClassicPage,
    val placementName: String,
    val mode: String,
    val placementType: Int,
    private val listener: TBLClassicListener,
) : FrameLayout(context) {
    /** How many times content was asked for. */
    @Volatile
    var fetchCount = 0
        private set

    /** There is no Taboola server here: the listener is told, on the main thread, that no items came. */
    fun fetchContent() {
        fetchCount++
        Handler(Looper.getMainLooper()).post { listener.onAdReceiveFail("NO_ITEMS") }
    }
}
