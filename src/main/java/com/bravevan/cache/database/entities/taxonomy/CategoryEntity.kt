package com.bravevan.cache.database.entities.taxonomy

import kotlinx.serialization.Serializable

/** A category of a story taxonomy, stored as JSON in _taxonomycategoryEntity. */
@Serializable
data class CategoryEntity(
    val id: String? = null,
    val name: String? = null,
    val score: Double? = null,
)
