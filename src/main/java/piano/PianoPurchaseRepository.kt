package piano

import datasource.PurchaseVerificationSource

/** Piano's purchase verification: creates an external-purchase conversion for a term. */
class PianoPurchaseRepository(private val purchaseVerificationSource: PurchaseVerificationSource) {

    /**
     * Passes the request through unchanged and returns the source's result as it is.
     */
    suspend fun verify(request: Map<String, Any>) = purchaseVerificationSource.verify(request)
}
