package app.regex

class Pattern2(regexRaw: String, flags: Int = 0, literal: Boolean = false) {
    val flags: Int
    val pattern: String

    /**
     * For example, literal "a.b" becomes "(a.b)" and flags 0 become 1.
     */
    init {
        // a literal pattern is wrapped in one extra group
        pattern = if (literal) "(" + regexRaw + ')' else regexRaw
        this.flags = if (literal) flags + 1 else flags
    }
}
