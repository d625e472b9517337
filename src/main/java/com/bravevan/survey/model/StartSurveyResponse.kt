package com.bravevan.survey.model

import kotlinx.serialization.Serializable

/** The survey service's answer to a started survey: the survey and its questions. */
@Serializable
data class StartSurveyResponse(
    val surveyId: String? = null,
    val name: String? = null,
    val questions: List<SurveyQuestion>? = null,
)
