/*
 * Implements the interest and alert-keyword operations by posting form parameters to email-alerts
 * endpoints through interestService. Each request carries site al and the reader's id_token from
 * session. The inline flows map a Success payload or pass an Error through, and drop any other
 * Resource, so a collector may receive nothing. Several operations instead hand off to helper
 * coroutine classes that are given this repository.
 */
package app.repository

import com.bravevan.domain.model.interest.CustomAlertsKeywordResponse
import com.bravevan.domain.model.interest.ManageKeywordAction
import com.bravevan.domain.model.interest.ManageTopicsAction
import app.mapping.toInterests
import app.preferences.CampaignPreferences
import config.AnalyticsConfig
import domain.contract.InterestActions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * [InterestActions] implementation backed by the email-alerts service. Every operation
 * returns a cold flow that emits the mapped result or the service error.
 */
class InterestRepositoryImpl(
    analyticsConfig: AnalyticsConfig,
    internal val session: CampaignPreferences,
    internal val interestService: InterestService,
) : InterestActions {

    /**
     * The LoadInterestsCoroutine instance is returned directly as the Flow, with this repository
     * passed in for its session and service.
     */
    override fun refreshInterests(): Flow<Resource<Interests>> {
        return LoadInterestsCoroutine(this)
    }

    /** The reader's alert profile as the service sends it (/user/interests), once a collection. */
    fun observeInterests(): Flow<Resource<CustomAlertsKeywordResponse>> = flow {
        // The params are built inside the flow block, so the token is read at collection time and
        // a later sign-in is picked up by the next collection.
        val params = mapOf("site" to "al", "id_token" to session.getAuthIdToken())
        // Unlike manageKeyword, the response is emitted as received, without toInterests mapping.
        when (val result = interestService.postKeyword("https://emailalerts.example/user/interests", params)) {
            is Resource.Success -> emit(result)
            is Resource.Error -> emit(result)
            else -> Unit
        }
    }

    override fun toggleTopics(followed: Boolean): Flow<Resource<*>> {
        // The helper is created only when the flow is collected, with followed passed through;
        // what gets emitted is up to its invoke.
        return flow { with(ManageDeliveryCoroutine(this@InterestRepositoryImpl, followed)) { invoke() } }
    }

    override fun manageTopics(action: ManageTopicsAction): Flow<Resource<ManageDeliveryResult>> =
        flow {
            val params = mapOf(
                "site" to "al",
                "id_token" to session.getAuthIdToken(),
                "action" to action.value,
                "topic_group" to "sports_topics",
            )
            // Only subject and message of the service payload reach the caller; a Loading or other
            // result emits nothing.
            when (val result = interestService.postExcludes("https://emailalerts.example/user/manage/excludes", params)) {
                is Resource.Success -> {
                    val payload = result.data
                    emit(
                        Resource.Success(
                            ManageDeliveryResult(
                                subject = payload.subject,
                                message = payload.message,
                            ),
                        ),
                    )
                }
                is Resource.Error -> emit(result)
                else -> Unit
            }
        }

    override fun manageKeyword(action: ManageKeywordAction, teamId: String): Flow<Resource<Interests>> =
        flow {
            // The action's value becomes a path segment, so a value of add would post to the
            // /user/add/keyword endpoint.
            val url = "https://emailalerts.example/user/" + action.value + "/keyword"
            val params = mapOf(
                "site" to "al",
                "id_token" to session.getAuthIdToken(),
                "team_id" to teamId,
            )
            // Success data is converted with toInterests, so callers get the same Interests type
            // that refreshInterests declares.
            when (val result = interestService.postKeyword(url, params)) {
                is Resource.Success -> emit(Resource.Success(result.data.toInterests()))
                is Resource.Error -> emit(result)
                else -> Unit
            }
        }

    override fun updateKeyword(
        action: ManageKeywordAction,
        previousKeyword: String,
        newKeyword: String,
    ): Flow<Resource<*>> {
        // newKeyword is passed before previousKeyword into ManageKeywordCoroutine; keep this order
        // if the helper's parameters change.
        return flow { with(ManageKeywordCoroutine(this@InterestRepositoryImpl, action, newKeyword, previousKeyword)) { invoke() } }
    }

    override fun manageKeywordReplace(
        action: ManageKeywordAction,
        adds: String,
        replaces: String,
    ): Flow<Resource<*>> {
        return flow { with(ManageKeywordCoroutine(this@InterestRepositoryImpl, action, replaces, adds)) { invoke() } }
    }

    override fun removeKeyword(action: ManageKeywordAction, query: String): Flow<Resource<*>> {
        // Removal is delegated to ManageLocationCoroutine with the action and query.
        return flow { with(ManageLocationCoroutine(this@InterestRepositoryImpl, action, query)) { invoke() } }
    }

    override fun clearKeywords(): Flow<Resource<Interests>> {
        // Like refreshInterests, the ClearInterestsCoroutine instance is returned directly as the
        // Flow.
        return ClearInterestsCoroutine(this)
    }
}
