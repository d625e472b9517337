package com.bravevan.networkcore.remote.response.readlater

import com.bravevan.networkcore.remote.response.stories.RemoteStoryItem
import kotlinx.serialization.Serializable

/** The reader's read-later list after a change ("Added", "Removed") or a plain fetch (no status). */
@Serializable
data class RemoteReadLaterResponse(
    val status: String? = null,
    val stories: List<RemoteStoryItem> = emptyList(),
)
