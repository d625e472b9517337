package com.bravevan.networkcore.remote.response.interest

import kotlinx.serialization.Serializable

/** The reader's alert profile after a keyword change: the user's settings and the keyword catalogue. */
@Serializable
data class RemoteCustomAlertsKeywordResponse(
    val user: RemoteCustomAlertsUser? = null,
    val categories: List<RemoteCustomAlertsCategory> = emptyList(),
) {
    /** The reader's settings, as the story page reads them; an answer without them has none. */
    val userData: RemoteCustomAlertsUser get() = user ?: RemoteCustomAlertsUser()
}

/** The alert settings of a reader: followed topic groups, excluded ones and options (e.g. "send_email"). */
@Serializable
data class RemoteCustomAlertsUser(
    val site: String? = null,
    val topics: List<String> = emptyList(),
    val excludes: List<String> = emptyList(),
    val options: List<String> = emptyList(),
)

/** A keyword category (topic, location, team, category, free text) with its keywords. */
@Serializable
data class RemoteCustomAlertsCategory(
    val id: String? = null,
    val name: String? = null,
    val displayName: String? = null,
    val keywords: List<RemoteCustomAlertsKeyword> = emptyList(),
)

/**
 * One keyword of a category. Every field has a default, so a keyword missing any of them still
 * decodes. A missing isSelected reads as not selected. It is shown through
 * RemoteCustomAlertsCategory.keywords, which is empty when absent.
 */
@Serializable
data class RemoteCustomAlertsKeyword(
    val keyword: String? = null,
    val displayName: String? = null,
    val isSelected: Boolean = false,
)

/** The answer to a topic-group exclusion: a subject and a message to show. */
@Serializable
data class RemoteCustomAlertsExcludesResponse(
    val subject: String? = null,
    val message: String? = null,
)

/** The answer to a delivery-method change: a message and the reader's settings after it. */
@Serializable
data class RemoteCustomAlertsManageDeliveryResponse(
    val content: String? = null,
    val user: RemoteCustomAlertsUser? = null,
)
