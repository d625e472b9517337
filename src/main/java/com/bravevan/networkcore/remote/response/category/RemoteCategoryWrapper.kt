package com.bravevan.networkcore.remote.response.category

import kotlinx.serialization.Serializable

/** The navigation categories of a market and lineage. */
@Serializable
data class RemoteCategoryWrapper(
    val categories: List<RemoteCategory> = emptyList(),
)

/** One served category; path is its section path (e.g. "/news"). */
@Serializable
data class RemoteCategory(
    val id: String,
    val name: String,
    val path: String? = null,
    val enabled: Boolean = true,
    val parentId: String? = null,
    val url: String? = null,
    val subCategories: List<RemoteCategory> = emptyList(),
)
