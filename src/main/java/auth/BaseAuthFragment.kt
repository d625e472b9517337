package auth

import app.di.InjectableDialogFragment
import models.AuthItem

/**
 * Base of the sign-in sheet (the Hilt_ role of Auth0Fragment): injected and given its view models by
 * the app's graph, with the hooks the sheet overrides and the auth modules told of each login.
 */
abstract class BaseAuthFragment : InjectableDialogFragment() {

    /**
     * The base gives no default, so each sheet must implement all five hooks.
     */
    abstract fun onLoginStarted()

    abstract fun onLoginFinished()

    abstract fun onLoadingChanged(loading: Boolean)

    abstract fun onItemsLoaded(items: List<AuthItem>)

    abstract fun onAuthClosed(dismissed: Boolean)

    /** The modules that take part in a login; the app registers none. */
    open fun authModules(): AuthModules = AuthModules(emptyList())
}
