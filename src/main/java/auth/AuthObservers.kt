package auth

import app.auth0.ArgumentCallback
import app.auth0.ResultCallback
import com.bravevan.myapplication.ui.auth0.Auth0Fragment

/** The sign-in sheet's observer of a successful login: the paywall decision (ResultCallback kind 0), then the sheet closes. */
class CredentialsObserver(private val fragment: Auth0Fragment, private val kind: Int) : (Unit) -> Unit {
    /**
     * The work is delegated to ResultCallback, so what happens depends on kind.
     */
    override fun invoke(value: Unit) {
        ResultCallback(fragment, kind).invoke(value)
    }
}

/** The sign-in sheet's observer of a failed login: its message is shown, and confirming it closes the sheet (ArgumentCallback kind 0). */
class ErrorObserver(private val fragment: Auth0Fragment, private val kind: Int) : (String) -> Unit {
    /**
     * The message is passed unchanged for ArgumentCallback to show.
     */
    override fun invoke(message: String) {
        ArgumentCallback(fragment, kind).invoke(message)
    }
}

/** The sign-in sheet's observer of the login flow's end: the loading state is over. */
class AlertObserver(private val fragment: Auth0Fragment, private val kind: Int) : (Unit) -> Unit {
    /**
     * Only the loading state changes; the login's result is left to the other observers.
     */
    override fun invoke(value: Unit) {
        fragment.onLoadingChanged(false)
    }
}

/** The sign-in sheet's observer of a cancelled login: the sheet closes. */
class CloseObserver(private val fragment: Auth0Fragment, private val kind: Int) : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        // The close is always reported as dismissed.
        fragment.onAuthClosed(true)
    }
}
