package com.bravevan.cache.database.entities.taxonomy

import kotlinx.serialization.Serializable

/** A section of a story taxonomy, stored as JSON in _taxonomysectionsEntity. */
@Serializable
data class SectionsEntity(
    val id: String? = null,
    val name: String? = null,
)
