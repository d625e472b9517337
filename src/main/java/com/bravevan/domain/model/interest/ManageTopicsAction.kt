package com.bravevan.domain.model.interest

/**
 * Topic Action Enum
 */
enum class ManageTopicsAction(val value: String) {
    /**
     * value holds the lowercase form of the action.
     */
    ADD("add"),
    REMOVE("remove")
}
