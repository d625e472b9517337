package app.stories.model

import com.bravevan.domain.model.ui.stories.StoryItem

/**
 * The top-stories layout of a market as the app shows it: the home elements (curated stories, a
 * LATEST block, an AUTO block) and the latest stories, newest first.
 */
data class StoriesWrapper(
    val id: Int = 0,
    val elements: List<StoryItem> = emptyList(),
    val latest: List<StoryItem> = emptyList(),
)
