package pairs

import startup.DeviceSetupConfig
import app.startup.DeviceSetupTask

/**
 * Holds one task together with one config, both required and non-null.
 */
class ValuePair(val first: DeviceSetupTask, val second: DeviceSetupConfig) {
    /** Runs the start-up records: the device records, then the remote config fetch. */
    fun initialize() {
        first.run()
        second.run()
    }
}
