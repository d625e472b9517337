package actions

/** The help row's action. */
typealias HelpAlertLambda = () -> Unit

/** The avatar row's button action. */
typealias ChangeActionListener = () -> Unit
