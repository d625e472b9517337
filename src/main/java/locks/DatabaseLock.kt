package locks

/** Guards building the Room database, so two callers never open two instances at once. */
object DatabaseLock {
    @JvmField
    val LOCK = Any()
}
