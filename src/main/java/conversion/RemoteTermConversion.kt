package conversion

import kotlinx.serialization.Serializable

/**
 * The external term conversion the purchase-verification service creates for a verified purchase.
 * Callers only need to know that one was created, so no field is read.
 */
@Serializable
class RemoteTermConversion
