/*
 * Turns a map entry of a name and its values into a short numeric checksum followed by a
 * semicolon, built from character-code sums reduced modulo 10000; an entry whose values are null
 * yields an empty string.
 */
package app.util.hash

object EntryChecksum :
    (Map.Entry<String, Collection<String>?>) -> String {
    override fun invoke(entry: Map.Entry<String, Collection<String>?>): String {
        val key = entry.key
        val hash: String =
            entry.value
                ?.let { value ->
                    val h0 = key.fold(
                        initial = 0,
                        operation = { hash, char -> (hash + char.code) }
                    )
                    // Each value's code sum is reduced by % 10000 before it is added: key ab (97 +
                    // 98 = 195) with values [a] gives 195 + 97 = 292 and returns 292;, and an
                    // empty collection still returns 195;.
                    val h1 = value.fold(
                        initial = h0 % 10000,
                        operation = { hash, v ->
                            hash + v.fold(
                                initial = 0,
                                operation = { h, ch -> h + ch.code }
                            ) % 10000
                        }
                    )
                    (h1 % 10000).toString()
                } ?: ""

        // Only a null value list reaches the empty branch, since an Int's text is never empty.
        return if (hash.isNotEmpty()) {
            hash + ";"
        } else "";
    }

}
