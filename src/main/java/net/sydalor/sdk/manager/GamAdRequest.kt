/*
 * Turns a map of GAM targeting parameters into SDK request parameters and asks for ads for one ad
 * unit. sendGamRequest looks up each configured GAM key in the incoming map, copies any value it
 * finds under a fixed ntv_ name, adds the stored DFP id, and hands the result to
 * CoreRequestService together with callbacks from requestGamAdOnSuccess and requestGamAdOnError.
 * An empty map sends no request and only logs a warning.
 */
package net.sydalor.sdk.manager

import android.view.ViewGroup
import com.sydalor.core.CoreConfigService
import com.sydalor.core.CoreRequestService
import com.sydalor.core.CoreSettings
import com.sydalor.core.Log

/**
 * Sends an ad request built from the GAM parameters, mapped to request parameters through the
 * configured GAM keys.
 */
class GamAdRequest(
        val manager: NtvManagerInternalImpl,
        val adUnitId: String,
        val container: ViewGroup
) {

    /**
     * Send the GAM request.
     */
    fun sendGamRequest(params: HashMap<String, String>) {
        Log.debug("GAM parameters: $params")

        val urlParams = mutableMapOf<String, String>()

        if (params.isNotEmpty()) {
            val config = CoreConfigService.getConfig().gamParameters

            // A key missing from params is skipped, so only keys that are present yield entries; a
            // map holding just the au key yields only ntv_au.
            params[config.ntvAuKey]?.let { urlParams.put("ntv_au", it) }

            params[config.ntvAKey]?.let { urlParams.put("ntv_a", it) }

            params[config.ntvBKey]?.let { urlParams.put("ntv_b", it) }

            params[config.ntvCKey]?.let { urlParams.put("ntv_c", it) }

            params[config.ntvMKey]?.let { urlParams.put("ntv_m", it) }

            params[config.ntvZKey]?.let { urlParams.put("ntv_z", it) }

            // This value may be null when the network key is absent, and it goes to the success
            // callback rather than into urlParams.
            val dfpNetwork = params[config.dfpNetworkKey]

            val dfpId = CoreSettings.dfpId

            // ntv_dfp comes from CoreSettings, not from params, and is left out when no id is set.
            dfpId?.let { urlParams.put("ntv_dfp", it) }

            val dfpAdRequestOnSuccess = requestGamAdOnSuccess(dfpNetwork, adUnitId)
            val dfpAdRequestOnError = requestGamAdOnError(container, adUnitId)
            CoreRequestService.requestAds(adUnitId, null, null, urlParams,
                    dfpAdRequestOnSuccess,
                    dfpAdRequestOnError)

        } else {
            Log.warn("Could not make request for ads with DFP. Could not extract DFP parameters. Please contact sdk-support@adsdk.example.")
        }
    }
}
