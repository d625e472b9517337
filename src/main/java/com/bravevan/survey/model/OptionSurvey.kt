package com.bravevan.survey.model

import kotlinx.serialization.Serializable

/** One answer option of a question; [type] is a [SurveyType] ordinal. [questionId] is the question it belongs to. */
@Serializable
data class OptionSurvey(
    val id: String,
    val text: String? = null,
    val type: Int = 0,
    val questionId: String? = null,
)
