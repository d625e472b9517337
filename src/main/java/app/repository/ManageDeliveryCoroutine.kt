/*
 * Sends the user's email delivery preference to the alerts endpoint and reports the outcome
 * through a flow. invoke is an extension on a FlowCollector, so a caller constructs this with the
 * repository and flag, then calls it inside a flow builder. It reads the service and session from
 * the repository and sends one form request. It then emits either a mapped success or the original
 * error.
 */
package app.repository

import app.model.DeliveryResult
import resource.Resource
import com.bravevan.networkcore.remote.response.interest.RemoteCustomAlertsManageDeliveryResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ManageDeliveryCoroutine(
    private val repository: InterestRepositoryImpl,
    private val sendEmail: Boolean,
) {
    /**
     * Because this is a collector extension, emit writes straight into the calling flow, so it
     * must be invoked from within that flow's collecting context.
     */
    suspend operator fun FlowCollector<Resource<*>>.invoke() {
        // The token is fetched from the session on every call, and the flag is sent as the text
        // "true" or "false" rather than as a boolean.
        val response = repository.interestService.postForm(
            url = "https://emailalerts.example/user/manage/delivery-method",
            body = mapOf(
                "site" to "al",
                "id_token" to repository.session.getAuthIdToken(),
                "send_email" to if (sendEmail) "true" else "false",
            ),
        )
        // Any Resource state other than Success or Error emits nothing, so the flow can finish
        // without a value.
        when (response) {
            is Resource.Success<RemoteCustomAlertsManageDeliveryResponse> -> {
                // Only content and user are carried into DeliveryResult, and any other fields of
                // the response are dropped.
                emit(
                    Resource.Success(
                        DeliveryResult(
                            content = response.data.content,
                            user = response.data.user,
                        ),
                    ),
                )
            }
            is Resource.Error -> emit(response)
            else -> Unit
        }
    }
}
