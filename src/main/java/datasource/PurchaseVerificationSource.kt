package datasource

import com.bravevan.domain.model.AdvanceError
import conversion.RemoteTermConversion
import resource.Resource

/**
 * Implementations report every outcome, including failures, through the returned Resource.
 */
interface PurchaseVerificationSource {
    suspend fun verify(request: Map<String, Any>): Resource<RemoteTermConversion>
}
