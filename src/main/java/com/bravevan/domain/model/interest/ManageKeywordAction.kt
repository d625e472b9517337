/*
 * Select and unselect keyword actions, each with a lowercase value string.
 */
package com.bravevan.domain.model.interest

/**
 * Keyword Action Enum
 */
enum class ManageKeywordAction(val value: String) {
    SELECT("select"),
    UNSELECT("unselect")
}
