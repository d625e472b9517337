package auth

import android.app.Activity

/** The modules that take part in a web login: each is told where the login came from, and may add parameters to it. */
class AuthModules(val modules: List<AuthModule>) {

    /**
     * On a duplicate key the later module's value wins; no modules gives an empty map.
     */
    fun extraParameters(activity: Activity): Map<String, String> =
        modules.fold(emptyMap()) { all, module -> all + module.extraParameters(activity) }
}

interface AuthModule {
    fun onStart(source: String, activity: Activity)

    fun extraParameters(activity: Activity): Map<String, String>
}
