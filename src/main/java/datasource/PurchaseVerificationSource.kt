package datasource

import com.bravevan.domain.model.AdvanceError
import conversion.RemoteTermConversion
import result.Result

/**
 * Implementations report every outcome, including failures, through the returned Result.
 */
interface PurchaseVerificationSource {
    suspend fun verify(request: Map<String, Any>): Result<RemoteTermConversion, AdvanceError>
}
