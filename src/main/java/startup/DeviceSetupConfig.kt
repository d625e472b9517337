package startup

import app.init.StartupStep
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Start-up step: fetches the remote config and activates it for the next reads. */
class DeviceSetupConfig : StartupStep {
    override fun run() {
        // Not awaited: run returns at once, and earlier reads get the previously activated or
        // default values.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }
}
