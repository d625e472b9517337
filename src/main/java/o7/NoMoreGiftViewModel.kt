package o7

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the "no gifts left" sheet: [link], the article's ordinary link it offers to share. */
data class NoMoreGiftViewModel(val link: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("link", link) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NoMoreGiftViewModel {
            bundle.classLoader = NoMoreGiftViewModel::class.java.classLoader
            // link has no default. A bundle without it, or holding null, throws rather than
            // opening the sheet.
            val link = bundle.getString("link")
                ?: throw IllegalArgumentException("Required argument \"link\" is missing and does not have an android:defaultValue")
            return NoMoreGiftViewModel(link)
        }
    }
}
