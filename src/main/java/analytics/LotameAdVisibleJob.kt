package analytics

import java.io.IOException

/**
 * Tags the Lotame session with "ads" and sends it only when the crowdControl m flag is set.
 */
internal class LotameAdVisibleJob(private val adapter: LotameAdapter) {

    fun run() {
        adapter.crowdControl?.b("ads")
        val crowdControl = adapter.crowdControl
        if (crowdControl != null && crowdControl.m) {

            try {
                crowdControl.d()
            } catch (e: IOException) {
                // Send failures are ignored.
            }
        }
    }
}
