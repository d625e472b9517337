/*
 * Declares one operation that maps a list of story items to another list.
 */
package stories

import com.bravevan.domain.model.ui.stories.StoryItem

interface StoryFilter {
    fun filter(items: List<StoryItem>): List<StoryItem>
}
