package com.bravevan.cache.database.entities.taxonomy

import kotlinx.serialization.Serializable

/** A named entity (person, place) of a story taxonomy, stored as JSON in _taxonomynamedEntity. */
@Serializable
data class NamedEntity(
    val id: String? = null,
    val uid: String? = null,
    val name: String? = null,
    val type: String? = null,
    val score: Double = 0.0,
)
