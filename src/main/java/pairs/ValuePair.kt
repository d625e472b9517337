package pairs

import startup.DeviceSetupConfig
import app.startup.DeviceSetupTask
import remote.FirebaseRepository

/**
 * Holds one task together with one config, both required and non-null.
 */
class ValuePair(val first: DeviceSetupTask, val second: DeviceSetupConfig) : FirebaseRepository {
    /** Runs the start-up records: the device records, then the remote config fetch. */
    override fun initialize() {
        first.run()
        second.run()
    }
}
