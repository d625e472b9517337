package app.feeds

import com.bravevan.domain.model.ui.stories.StoryItem

// Content type of the grid items: every item shares the same (null) type
class ItemIndexLambda(private val items: List<StoryItem>) : (Int) -> Any? {

    /**
     * Out-of-range indexes throw here; the fetched item is unused.
     */
    override fun invoke(index: Int): Any? {
        items.get(index)
        return null
    }
}
