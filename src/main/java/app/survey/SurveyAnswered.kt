/*
 * One answer tied to its survey, question and answer ids; value may be null.
 */
package app.survey

data class SurveyAnswered(
	val surveyId: String, val questionId: String, val answerId: String, val value: String?
)
