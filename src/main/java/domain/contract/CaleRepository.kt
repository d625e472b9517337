package domain.contract

import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The account service: whether the signed-in account has access, and account deletion. */
interface CaleRepository {

    /**
     * Resource<*>: callers cast a Success's data to the type they expect.
     */
    fun accessAccount(): Flow<Resource<*>>

    fun deleteAccount(): Flow<Resource<*>>
}
