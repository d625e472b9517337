package consent

/** Whether the user has given consent for analytics screen views to be sent. */
fun interface ConsentProvider {
    /**
     * A fun interface, so a lambda can serve as the provider.
     */
    fun hasConsent(): Boolean
}
