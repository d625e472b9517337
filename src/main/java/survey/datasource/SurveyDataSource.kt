/*
 * Suspending contract for starting a survey and saving one question's response, both returning
 * untyped results.
 */
package survey.datasource

interface SurveyDataSource {
    suspend fun startSurvey(surveyId: String, userId: String): Any?
    suspend fun saveResponse(
        questionId: String,
        userId: String,
        surveyId: String,
        response: LinkedHashMap<String, Any>
    ): Any?
}
