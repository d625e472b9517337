package domain.contract

import com.bravevan.domain.model.ui.stories.StoryItem
import jk.h_2
import resource.Resource

interface StoriesSource {

    /**
     * Stories are filtered by the given prefix and delivered wrapped in a Resource.
     */
    fun observeStories(prefix: String): h_2<Resource<List<StoryItem>>>
}
