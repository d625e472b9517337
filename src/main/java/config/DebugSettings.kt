package config

/**
 * The debug menu's own switch (DebugSwitchHolder shows it; DebugFragment is given it). Written
 * from its callers; no first-commit file held it.
 */
object DebugSettings {
    /**
     * Off at every process start; nothing here stores it.
     */
    var enabled: Boolean = false
}
