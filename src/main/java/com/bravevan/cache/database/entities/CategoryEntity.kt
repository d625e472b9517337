package com.bravevan.cache.database.entities

import kotlinx.serialization.Serializable

/** A row of the categories table; sub-categories are stored as a JSON array in one column. */
@Serializable
data class CategoryEntity(
    val id: String?,
    val name: String?,
    val enabled: Boolean = true,
    val subCategories: ArrayList<CategoryEntity> = ArrayList(),
    val parentId: String? = null,
    val url: String? = null,
)
