package com.bravevan.domain.firebase

/**
 *
 * Firebase Token actions
 *
 */
enum class ManageFirebaseTokenAction {
    /**
     * Only two outcomes exist, adding or removing the token.
     */
    ADD,
    REMOVE
}
