package app.url

import chars.ConfigKey

/**
 * Scheme character predicate, answering exactly as ConfigKey.accepts does.
 */
object SchemeCharFilter : (Char) -> Boolean {
    override fun invoke(char: Char): Boolean = ConfigKey.accepts(char)
}
