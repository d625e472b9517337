/*
 * One answer event; the all-default value is the flow's empty starting state.
 */
package app.survey

data class SurveyAnswer(
	val questionId: String? = null, val answer: String? = null, val status: Boolean = false
)
