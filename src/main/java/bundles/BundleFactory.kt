package bundles

import android.os.Bundle

/** Small builders the analytics providers use for event parameters and tag values. */
object BundleFactory {

    /** A bundle holding the one string [value] under [key]. */
    fun of(key: String, value: String?): Bundle = Bundle().apply { putString(key, value) }

    /** The parts joined by [separator], e.g. join('|', "Name", "123") gives "Name|123". */
    fun join(separator: Char, vararg parts: String): String = parts.joinToString(separator.toString())
}
