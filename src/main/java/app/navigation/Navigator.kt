package app.navigation

/** Where the debug affiliate list sends the reader after a choice. Written from its caller (AffiliateLambda kind 0). */
interface Navigator {
    /**
     * Takes no argument: the destination is always the home page.
     */
    fun navigateToHome()
}
