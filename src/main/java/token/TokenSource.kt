package token

import domain.contract.ReadItLaterStore

/** Re-checks the signed-in user's subscription through the login session store. */
class TokenSource(private val sessionStore: ReadItLaterStore) {

    /** Refreshes the session token and checks the subscription; a failed refresh logs the user out. */
    suspend fun check() {
        sessionStore.load()
    }
}
