package pubmatic

import activities.ActivityModule
import com.pubmatic.sdk.openwrap.core.OpenWrapSDK

/** The activity's PubMatic (OpenWrap) ad factory: starts the SDK for the activity's ads. */
class PubMaticAdFactory(private val activityModule: ActivityModule) {

    fun initialize() {
        // Initialized with the activity, so call it only once the activity exists.
        OpenWrapSDK.initialize(activityModule.activity)
    }
}
