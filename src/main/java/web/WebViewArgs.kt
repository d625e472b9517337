package web

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the in-app web page (destination fragmentWebPage): the address to open. */
data class WebViewArgs(val webviewUrl: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewArgs {
            // Setting the class loader lets parcelled values in the bundle load with the app's
            // classes.
            bundle.classLoader = WebViewArgs::class.java.classLoader
            // A missing key and a stored null both give null. A value of another type also reads
            // as null.
            return WebViewArgs(if (bundle.containsKey("webviewUrl")) bundle.getString("webviewUrl") else null)
        }
    }
}
