/*
 * TOP_STORIES gets topStoriesSource, and every other tab type, including any added later, falls to
 * otherSource.
 */
package app.tabs

import app.bundle.ViewBundleUtils
import app.cache.config.ConfigEntry
import com.bravevan.domain.model.ui.categories.TabType
import stories.StoryFilter

class TabSourceSelector(
    val topStoriesSource: ViewBundleUtils,
    val otherSource: ConfigEntry
) : TabSourceProvider {
    override fun sourceFor(type: TabType): StoryFilter = when (type) {
        TabType.TOP_STORIES -> topStoriesSource
        else -> otherSource
    }
}
