package app.debug

/** A debug action that runs when invoked (FragmentActionLambda kind 1). Written from its caller; no first-commit file held it. */
fun interface DebugAction {
    /**
     * Takes no arguments and returns nothing; its whole effect is a side effect.
     */
    operator fun invoke()
}
