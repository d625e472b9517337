package auth0

import com.auth0.android.Auth0

/**
 * The Auth0 tenant the app signs in with. When the system property `auth0.domain` is set (e.g.
 * "127.0.0.1:18443"), that domain stands for the tenant's (like `advance.server` for the news API).
 */
class Auth0Source(val account: Auth0) {
    companion object {
        const val DOMAIN_PROPERTY = "auth0.domain"

        /**
         * A blank property is ignored and the given domain used; the client id is fixed.
         */
        fun create(domain: String): Auth0Source =
            Auth0Source(Auth0("YOUR_AUTH0_CLIENT_ID", System.getProperty(DOMAIN_PROPERTY)?.takeIf { it.isNotBlank() } ?: domain))
    }
}
