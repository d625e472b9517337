package checks

/** Argument checks for the sizes the object graph is built with. */
object SizeChecks {
    @JvmStatic
    fun checkNonnegative(value: Int, name: String): Int {
        // Zero is allowed; returning the value lets the check wrap an argument.
        require(value >= 0) { "$name cannot be negative but was: $value" }
        return value
    }
}
