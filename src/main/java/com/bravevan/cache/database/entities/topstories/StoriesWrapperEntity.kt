package com.bravevan.cache.database.entities.topstories

import kotlinx.serialization.Serializable

/** The row of the topStories table: the curated and automatic groups of the home page. */
@Serializable
data class StoriesWrapperEntity(
    @JvmField val id: Int = 0,
    @JvmField val curated: CuratedEntity? = null,
    @JvmField val auto: AutoEntity? = null,
    @JvmField val elements: List<StoryItemEntity>? = null,
    @JvmField val latest: List<StoryItemEntity>? = null,
)
