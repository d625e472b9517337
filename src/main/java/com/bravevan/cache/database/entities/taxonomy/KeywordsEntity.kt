package com.bravevan.cache.database.entities.taxonomy

import kotlinx.serialization.Serializable

/** A keyword of a story taxonomy, stored as JSON in _taxonomykeywordsEntity. */
@Serializable
data class KeywordsEntity(
    val keyword: String? = null,
    val score: Double? = null,
)
