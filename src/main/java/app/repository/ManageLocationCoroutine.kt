/*
 * Sends one location change to the alerts endpoint and emits the updated interests into the
 * calling flow. The body carries a location id in place of a category and keyword. The reply is
 * read as a keyword response and mapped through toInterests.
 */
package app.repository

import app.mapping.toInterests
import resource.Resource
import com.bravevan.domain.model.interest.ManageKeywordAction
import com.bravevan.networkcore.remote.response.interest.RemoteCustomAlertsKeywordResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ManageLocationCoroutine(
    private val repository: InterestRepositoryImpl,
    private val action: ManageKeywordAction,
    private val locationId: String,
) {
    /**
     * Must be invoked within a flow builder, because it emits into the collector it extends.
     */
    suspend operator fun FlowCollector<Resource<*>>.invoke() {
        // This request uses the same path as the keyword request. Only the form fields and the
        // service method differ.
        val response = repository.interestService.postLocationForm(
            url = "https://emailalerts.example/user/${action.value}/keyword",
            body = mapOf(
                "site" to "al",
                "id_token" to repository.session.getAuthIdToken(),
                "location_id" to locationId,
            ),
        )
        // Errors pass through untouched, and states other than Success and Error produce no
        // emission.
        when (response) {
            is Resource.Success<RemoteCustomAlertsKeywordResponse> -> {
                emit(Resource.Success(response.data.toInterests()))
            }
            is Resource.Error -> emit(response)
            else -> Unit
        }
    }
}
