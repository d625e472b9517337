/*
 * Calls the survey service at BASE_URL with POST requests, each under its own timeout built from
 * AppConfig. startSurvey sends the user as a query parameter and decodes a StartSurveyResponse.
 * saveResponse sends user, question and response map as a JSON body and returns the reply as a raw
 * JsonObject. A non-success status throws an IOException carrying that status before any decoding.
 */
package survey.datasource

import com.bravevan.survey.model.StartSurveyResponse
import io.ktor.client.HttpClient
import config.AppConfig
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.io.IOException
import kotlinx.serialization.json.JsonObject

/**
 * The survey service (sibyl.example): starting a survey gives its questions ([StartSurveyResponse]);
 * each answer is saved as the question's response map, sent as JSON through [toJsonElement]. Each
 * call has its own timeouts (StartSurveyTimeoutConfig, SibylTimeoutConfig).
 */
class SurveyServiceDataSource(private val client: HttpClient, private val config: AppConfig) : SurveyDataSource {

    override suspend fun startSurvey(surveyId: String, userId: String): Any? {
        val answer = client.post("$BASE_URL/surveys/$surveyId/start") {
            timeout(StartSurveyTimeoutConfig(config))
            // The user goes in the query string; this request has no body.
            parameter("userId", userId)
        }
        // Checked before body() so an error reply is never decoded as a StartSurveyResponse.
        if (!answer.status.isSuccess()) throw IOException("Survey $surveyId not started: ${answer.status}")
        return answer.body<StartSurveyResponse>()
    }

    override suspend fun saveResponse(
        questionId: String,
        userId: String,
        surveyId: String,
        response: LinkedHashMap<String, Any>
    ): Any? {
        val answer = client.post("$BASE_URL/surveys/$surveyId/responses") {
            timeout(SibylTimeoutConfig(config))
            contentType(ContentType.Application.Json)
            // The three fields are wrapped in one map and converted by toJsonElement, which
            // decides how the response map's values are written.
            setBody(mapOf("userId" to userId, "questionId" to questionId, "response" to response).toJsonElement())
        }
        if (!answer.status.isSuccess()) throw IOException("Answer to $questionId refused: ${answer.status}")
        // Decoded as a generic JsonObject, so callers read the fields themselves.
        return answer.body<JsonObject>()
    }

    companion object {
        const val BASE_URL = "https://sibyl.example"
    }
}
