/*
 * Declares a Resource-wrapped stream of StoryItem lists, chosen by a prefix string.
 */
package domain.contract

import com.bravevan.domain.model.ui.stories.StoryItem
import kotlinx.coroutines.flow.Flow
import resource.Resource

interface StoriesSource {

    fun observeStories(prefix: String): Flow<Resource<List<StoryItem>>>
}
