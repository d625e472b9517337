package com.bravevan.cache.database.entities.taxonomy

import kotlinx.serialization.Serializable

/** An auxiliary of a story taxonomy, stored as JSON in _taxonomyauxiliariesEntity. */
@Serializable
data class AuxiliariesEntity(
    val id: String? = null,
    val uid: String? = null,
    val name: String? = null,
)
