package lookup

/** A value looked up by position (ArgumentCallback kind 2 returns it), written from that caller. */
fun interface IndexLookup {
    /**
     * May return null. What an index means is up to the caller.
     */
    fun valueAt(index: Int): Any?
}
