package com.bravevan.cache.database.entities.taxonomy

import kotlinx.serialization.Serializable

/** An entity of a story taxonomy, stored as JSON in _taxonomyentityEntity; value lists its kinds, comma-separated. */
@Serializable
data class EntityEntity(
    val id: String? = null,
    val uid: String? = null,
    val name: String? = null,
    val alternateName: String? = null,
    val value: String? = null,
    val score: Double? = null,
)
