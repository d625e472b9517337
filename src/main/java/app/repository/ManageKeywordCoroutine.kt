/*
 * Sends one keyword change for a category to the alerts endpoint and emits the resulting interests
 * into the calling flow. The action's value becomes a path segment of the URL. The category id and
 * keyword go in the form body together with the session token.
 */
package app.repository

import app.mapping.toInterests
import resource.Resource
import com.bravevan.domain.model.interest.ManageKeywordAction
import com.bravevan.networkcore.remote.response.interest.RemoteCustomAlertsKeywordResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ManageKeywordCoroutine(
    private val repository: InterestRepositoryImpl,
    private val action: ManageKeywordAction,
    private val categoryId: String,
    private val keyword: String,
) {
    /**
     * Must run inside a flow builder, since emit targets the collector this extension is called
     * on.
     */
    suspend operator fun FlowCollector<Resource<*>>.invoke() {
        // The action's value is inserted verbatim into the path, so the URL depends entirely on
        // that value.
        val response = repository.interestService.postKeywordForm(
            url = "https://emailalerts.example/user/${action.value}/keyword",
            body = mapOf(
                "site" to "al",
                "id_token" to repository.session.getAuthIdToken(),
                "category_id" to categoryId,
                "keyword" to keyword,
            ),
        )
        // Success is mapped through toInterests, and Error is re-emitted unchanged. Any other
        // state emits nothing.
        when (response) {
            is Resource.Success<RemoteCustomAlertsKeywordResponse> -> {
                emit(Resource.Success(response.data.toInterests()))
            }
            is Resource.Error -> emit(response)
            else -> Unit
        }
    }
}
