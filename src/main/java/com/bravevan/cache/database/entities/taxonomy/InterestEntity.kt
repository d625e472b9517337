package com.bravevan.cache.database.entities.taxonomy

import kotlinx.serialization.Serializable

/** An alert interest derived from a story taxonomy, stored as JSON in the interests column. */
@Serializable
data class InterestEntity(
    val id: String,
    val name: String,
    val type: InterestType,
    val score: Double? = null,
)
