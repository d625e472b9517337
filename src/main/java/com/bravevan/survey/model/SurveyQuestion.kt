package com.bravevan.survey.model

import kotlinx.serialization.Serializable

/** One question of a survey; [type] is a [SurveyType] ordinal. */
@Serializable
data class SurveyQuestion(
    val id: String,
    val text: String? = null,
    val type: Int = 0,
    val options: List<OptionSurvey>? = null,
)
