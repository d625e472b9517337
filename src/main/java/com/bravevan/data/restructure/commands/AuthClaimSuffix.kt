/*
 * Lists auth claim path suffixes, each holding its string in rawValue.
 */
package com.bravevan.data.restructure.commands

enum class AuthClaimSuffix(val rawValue: String) {
    InternalId("claims/internal_id"),
    PendingDeletion("claims/deletion")
}
