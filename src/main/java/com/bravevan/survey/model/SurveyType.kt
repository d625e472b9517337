package com.bravevan.survey.model

/** A question's (and its options') kind, sent by the survey service as the ordinal; any other value is a written answer. */
enum class SurveyType {
    /**
     * Ordinal 0 is single choice, 1 is multiple. Reordering the entries changes how served values
     * map.
     */
    SINGLE_CHOICES,
    MULTIPLE_CHOICES,
}
