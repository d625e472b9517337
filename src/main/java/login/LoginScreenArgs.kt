package login

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the login prompt: what asked for the login ("GIFT", "ALERTS", …; empty when not given). */
data class LoginScreenArgs(
    val source: String = ""
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginScreenArgs {
            bundle.classLoader = LoginScreenArgs::class.java.classLoader
            val source: String?
            if (bundle.containsKey("source")) {
                source = bundle.getString("source")
                if (source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                source = ""
            }
            return LoginScreenArgs(source)
        }
    }
}
