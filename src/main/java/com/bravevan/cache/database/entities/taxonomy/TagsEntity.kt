package com.bravevan.cache.database.entities.taxonomy

import kotlinx.serialization.Serializable

/** A tag of a story taxonomy, stored as JSON in _taxonomytagsEntity. */
@Serializable
data class TagsEntity(
    val name: String? = null,
    val text: String? = null,
)
