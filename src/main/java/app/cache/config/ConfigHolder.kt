package app.cache.config

import com.bravevan.domain.model.ui.stories.StoryItem
import stories.StoryFilter

/** The story filter of the tabs other than top stories. */
typealias ConfigEntry = StoryFilter

/** Keeps the other tabs' stories as their feed orders them. */
class ConfigHolder(val kind: Int) : StoryFilter {
    /**
     * Returns the list unchanged, in the same order; kind has no effect on it.
     */
    override fun filter(items: List<StoryItem>): List<StoryItem> = items
}
