/*
 * Times how long each activity takes to load. Entries are keyed weakly, so an entry goes away once
 * its activity is no longer strongly reachable. onLoadStarted records a start timestamp.
 * onLoadFinished turns that timestamp into an elapsed time and clears it, so the calls are
 * expected to alternate for each activity. A finish with no stored entry is ignored.
 */
package app.loading

import android.app.Activity
import java.util.WeakHashMap

class ViewLoadingTracker {
    @JvmField
    val loadInfos: WeakHashMap<Any?, ViewLoadingInfo> = WeakHashMap<Any?, ViewLoadingInfo>()

    /**
     * loadingStart is null whenever no load is in progress, which is how both handlers tell a
     * running load from an idle one.
     */
    class ViewLoadingInfo(@JvmField var loadingStart: Long?) {
        @JvmField
        var loadingTime: Long = 0
        @JvmField
        var firstTimeLoading: Boolean = true
        @JvmField
        var finishedLoadingOnce: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ViewLoadingInfo) return false

            if (loadingStart != other.loadingStart) return false
            if (loadingTime != other.loadingTime) return false
            if (firstTimeLoading != other.firstTimeLoading) return false
            if (finishedLoadingOnce != other.finishedLoadingOnce) return false

            return true
        }

        override fun hashCode(): Int {
            var result = loadingStart.hashCode()
            result = 31 * result + loadingTime.hashCode()
            result = 31 * result + (if (firstTimeLoading) 1 else 0)
            result = 31 * result + (if (finishedLoadingOnce) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ViewLoadingInfo(loadingStart=" + loadingStart + ", loadingTime=" + loadingTime + ", firstTimeLoading=" + firstTimeLoading + ", finishedLoadingOnce=" + finishedLoadingOnce + ")"
        }
    }

    fun onLoadFinished(view: Activity) {
        val info = loadInfos[view]

        if (info != null) {
            // Elapsed time is in nanoseconds; a finish with no recorded start stores 0 instead of
            // a stale value.
            info.loadingTime = if (info.loadingStart != null) System.nanoTime() - info.loadingStart!! else 0
            // firstTimeLoading is cleared only once finishedLoadingOnce is set; that flag is set
            // when a load finishes.
            info.firstTimeLoading = if (info.finishedLoadingOnce) false else info.firstTimeLoading
            info.finishedLoadingOnce = true
            info.loadingStart = null
        }
    }

    fun onLoadStarted(view: Activity) {
        val info =
            if (loadInfos.containsKey(view)) loadInfos[view]
            else ViewLoadingInfo(System.nanoTime()).also {
                loadInfos[view] = it
            }

        if (info != null) {
            // A repeated start while a load is running keeps the original timestamp; a start after
            // a finish records a new one.
            if (info.loadingStart == null) {
                info.loadingStart = System.nanoTime()
            }
        }
    }
}
