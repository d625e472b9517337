package mapping

import com.bravevan.domain.model.ui.stories.StoryItemType
import com.bravevan.myapplication.ui.articles.feeds.adapter.FeedTypes

/** The cell kind of a feed item: the position in FeedTypes of the kind that draws [StoryItemType]s. */
object StoryItemTypeIndex {

    /** Ad slots keep their own kind; every other item is a story row (FEEDS). */
    fun of(type: StoryItemType): Int = when (type) {
        // The ordinal is returned, not the enum, so reordering FeedTypes changes every view type.
        StoryItemType.NATIVO -> FeedTypes.NATIVO
        StoryItemType.PUBMATIC -> FeedTypes.PUBMATIC_AD
        StoryItemType.NIMBUS -> FeedTypes.NIMBUS_AD
        StoryItemType.GOOGLE_AD -> FeedTypes.GOOGLA_AD
        else -> FeedTypes.FEEDS
    }.ordinal
}
