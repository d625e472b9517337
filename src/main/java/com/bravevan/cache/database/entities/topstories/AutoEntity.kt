package com.bravevan.cache.database.entities.topstories

import kotlinx.serialization.Serializable

/** The automatically filled groups of the home page (auto_* columns). */
@Serializable
data class AutoEntity(
    @JvmField val news: List<StoryItemEntity>? = null,
    @JvmField val sports: List<StoryItemEntity>? = null,
    @JvmField val lifeAndCulture: List<StoryItemEntity>? = null,
)
