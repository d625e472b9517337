/*
 * Holds one question's text, its answer options and its survey id.
 */
package app.survey

import com.bravevan.survey.model.OptionSurvey

data class QuestionData(
	val questionText: String,
	val list: List<OptionSurvey>,
	val surveyId: String,
)
