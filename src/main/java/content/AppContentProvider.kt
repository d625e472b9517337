package content

import com.bravevan.domain.muid.BlueConicKey

/** The values the app keeps in the reader's BlueConic profile. */
interface AppContentProvider {
    /** The profile's value for [key], or null when the profile has none. */
    fun getValue(key: BlueConicKey): String?

    fun setValue(value: String, key: BlueConicKey)
}
