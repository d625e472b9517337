package analytics

import java.io.IOException

/**
 * Tags the Lotame session with "campaigns" and sends it only when crowdControl is initialized.
 */
internal class LotameCampaignViewedJob(private val adapter: LotameAdapter) {

    fun run() {
        adapter.crowdControl?.add("seg", "campaigns")
        val crowdControl = adapter.crowdControl
        if (crowdControl != null && crowdControl.isInitialized()) {

            try {
                crowdControl.bcp()
            } catch (e: IOException) {
                // Send failures are ignored.
            }
        }
    }
}
