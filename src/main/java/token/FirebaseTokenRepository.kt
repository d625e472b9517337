package token

/**
 * Registers this device's push token with the app's notification backend for the signed-in user;
 * app.auth.session.FirebaseTokenRepositoryImpl implements it.
 */
interface FirebaseTokenRepository {
    /**
     * Implementations supply only these two; onLogin and sendToken end in addToken, onLogout in
     * removeToken.
     */
    fun addToken()
    fun removeToken()

    /** After a login: register the token. */
    fun onLogin() = addToken()

    /** After a logout: unregister the token. */
    fun onLogout() = removeToken()

    /** When Firebase issues a token: register it (within the 30-day cache rule). */
    fun sendToken() = addToken()
}
