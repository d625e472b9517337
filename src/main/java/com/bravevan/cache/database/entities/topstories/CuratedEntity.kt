package com.bravevan.cache.database.entities.topstories

import kotlinx.serialization.Serializable

/** The editor-picked groups of the home page (curated_* columns). */
@Serializable
data class CuratedEntity(
    @JvmField val topStories: List<StoryItemEntity>? = null,
    @JvmField val news: List<StoryItemEntity>? = null,
    @JvmField val sports: List<StoryItemEntity>? = null,
    @JvmField val lifeAndCulture: List<StoryItemEntity>? = null,
)
