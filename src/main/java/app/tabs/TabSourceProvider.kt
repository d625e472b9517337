/*
 * Contract for choosing the StoryFilter used for a given TabType.
 */
package app.tabs

import com.bravevan.domain.model.ui.categories.TabType
import stories.StoryFilter

interface TabSourceProvider {
    fun sourceFor(tabType: TabType): StoryFilter
}
