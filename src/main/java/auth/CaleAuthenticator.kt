package auth

import app.preferences.CampaignPreferences
import domain.contract.CaleRepository
import kotlinx.coroutines.flow.first
import resource.Resource

/**
 * Asks the account service whether the signed-in user has access (digital or external), and stores
 * the answer as SUBSCRIPTION_STATUS.
 */
class CaleAuthenticator(
    private val caleRepository: CaleRepository,
    private val preferences: CampaignPreferences,
) {

    /**
     * first skips Loading and waits for a Success or Error; a flow that ends without one throws
     * NoSuchElementException.
     */
    suspend operator fun invoke(): Resource<Boolean> =
        when (val result = caleRepository.accessAccount().first { it !is Resource.Loading }) {
            is Resource.Success -> {
                // A null result counts as no access and is stored as false.
                val hasAccess = result.data == true
                preferences.preferences.edit().putBoolean("SUBSCRIPTION_STATUS", hasAccess).apply()
                Resource.Success(hasAccess)
            }
            is Resource.Error -> result
            is Resource.Loading -> result
        }
}
