package pairs

import startup.DeviceSetupConfig
import app.startup.DeviceSetupTask

/**
 * Holds one task together with one config, both required and non-null.
 */
class ValuePair(val first: DeviceSetupTask, val second: DeviceSetupConfig)
