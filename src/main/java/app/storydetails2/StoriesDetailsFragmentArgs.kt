/*
 * Holds the navigation arguments for the story details screen and rebuilds them from a Bundle.
 * fromBundle reads each key in turn and throws IllegalArgumentException when a required key is
 * absent or a non-null value is null. Only gifted falls back to a default when absent. The values
 * are passed to the constructor by position at the end.
 */
package app.storydetails2

import android.os.Bundle
import androidx.navigation.NavArgs

data class StoriesDetailsFragmentArgs(
    val ids: Array<String>,
    val position: Int,
    val utmMedium: String,
    val title: String,
    val giftedExpiresOn: String?,
    val gifted: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoriesDetailsFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read, so
            // unparcelling resolves classes with the app's loader.
            bundle.classLoader = StoriesDetailsFragmentArgs::class.java.classLoader
            val __ids : Array<String>?
            if (bundle.containsKey("ids")) {
                __ids = bundle.getStringArray("ids")
                // A present key is not enough: a key stored with an explicit null still fails
                // here.
                if (__ids == null) {
                    throw IllegalArgumentException("Argument \"ids\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ids\" is missing and does not have an android:defaultValue")
            }
            val __position : Int
            if (bundle.containsKey("position")) {
                // getInt would quietly return 0 for a missing key, which is why presence is
                // checked first.
                __position = bundle.getInt("position")
            } else {
                throw IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue")
            }
            val __utmMedium : String?
            if (bundle.containsKey("utmMedium")) {
                __utmMedium = bundle.getString("utmMedium")
                if (__utmMedium == null) {
                    throw IllegalArgumentException("Argument \"utmMedium\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"utmMedium\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __gifted : Boolean
            if (bundle.containsKey("gifted")) {
                __gifted = bundle.getBoolean("gifted")
            } else {
                // gifted is the only optional argument, and an absent key yields false.
                __gifted = false
            }
            val __giftedExpiresOn : String?
            if (bundle.containsKey("giftedExpiresOn")) {
                // giftedExpiresOn must be present but may hold null, unlike the other string
                // arguments.
                __giftedExpiresOn = bundle.getString("giftedExpiresOn")
            } else {
                throw IllegalArgumentException("Required argument \"giftedExpiresOn\" is missing and does not have an android:defaultValue")
            }
            // Arguments go in by position, with giftedExpiresOn before gifted to match the
            // constructor rather than the order read above.
            return StoriesDetailsFragmentArgs(__ids, __position, __utmMedium, __title, __giftedExpiresOn, __gifted)
        }
    }
}
