/*
 * Character predicate that passes each character to ConfigKey.acceptsDigit.
 */
package app.url

import chars.ConfigKey

object DigitCharFilter : (Char) -> Boolean {
    override fun invoke(char: Char): Boolean = ConfigKey.acceptsDigit(char)
}
