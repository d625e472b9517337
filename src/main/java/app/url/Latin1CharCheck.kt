package app.url

/**
 * Accepts only characters U+0000 through U+00FF, the Latin-1 range.
 */
object Latin1CharCheck : (Char) -> Boolean {
    override fun invoke(char: Char): Boolean = char in Char.MIN_VALUE..'\u00FF'
}
