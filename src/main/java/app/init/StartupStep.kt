package app.init

/** One piece of start-up work (a device record, a remote config fetch). */
interface StartupStep {
    /**
     * Returns nothing, so a step handles its own failure or throws to the caller.
     */
    fun run()
}
