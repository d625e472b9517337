package com.bravevan.networkcore.remote.response.stories

import kotlinx.serialization.Serializable

/** The top-stories layout of a market: curated and automatic groups, the home elements and the latest stories. */
@Serializable
data class RemoteStoriesWrapper(
    val id: Int = 0,
    val elements: List<RemoteStoryItem>? = null,
    val latest: List<RemoteStoryItem>? = null,
    val curated: RemoteCurated? = null,
    val auto: RemoteAuto? = null,
)

/**
 * The hand-picked groups, one list per section. Each list is null, not empty, when it wasn't
 * served.
 */
@Serializable
data class RemoteCurated(
    val topStories: List<RemoteStoryItem>? = null,
    val news: List<RemoteStoryItem>? = null,
    val sports: List<RemoteStoryItem>? = null,
    val lifeAndCulture: List<RemoteStoryItem>? = null,
)

/**
 * The automatic groups. They have the same sections as the curated ones, without topStories.
 */
@Serializable
data class RemoteAuto(
    val news: List<RemoteStoryItem>? = null,
    val sports: List<RemoteStoryItem>? = null,
    val lifeAndCulture: List<RemoteStoryItem>? = null,
)
