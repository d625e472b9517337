package com.bravevan.cache.database.entities.taxonomy

import kotlinx.serialization.Serializable

/** A content topic of a story taxonomy, stored as JSON in _taxonomycontentTopicEntity. */
@Serializable
data class ContentTopicEntity(
    val id: String? = null,
    val label: String? = null,
    val score: Double? = null,
)
