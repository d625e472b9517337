package token

import domain.contract.ReadItLaterStore
import resource.Resource

/** Re-checks the signed-in user's subscription through the login session store. */
class TokenSource(private val sessionStore: ReadItLaterStore) {

    /** Refreshes the session token and checks the subscription; a failed refresh logs the user out. */
    suspend fun check() {
        // The returned value is dropped here; load() below is the call that returns it as a
        // result.
        sessionStore.load()
    }

    /** The same check, as a result: whether the session's access already holds (VerifyWithTermsContinuation). */
    suspend fun load(): Resource<Boolean> = Resource.Success(sessionStore.load() == true)
}
