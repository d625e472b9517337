package listeners

/** The label row's action. */
typealias SettingChangeListener = () -> Unit
