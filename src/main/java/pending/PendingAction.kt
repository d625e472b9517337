package pending

/** An action kept to run later (ActionCallback's last kind runs it), written from that caller. */
fun interface PendingAction {
    /**
     * May return any value, including null. It is not interpreted here.
     */
    fun invoke(): Any?
}
