package com.bravevan.cache.database.entities.taxonomy

import kotlinx.serialization.Serializable

/** The primary section of a story, stored as JSON in _taxonomyprimarySectionEntity. */
@Serializable
data class PrimarySectionEntity(
    val id: String? = null,
    val name: String? = null,
)
