package auth0

import com.auth0.android.Auth0

/** The Auth0 tenant the app signs in with. */
class Auth0Source(val account: Auth0) {
    companion object {
        fun create(domain: String): Auth0Source = Auth0Source(Auth0("YOUR_AUTH0_CLIENT_ID", domain))
    }
}
