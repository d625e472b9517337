package com.bravevan.cache.database.entities.topstories

import com.bravevan.cache.database.entities.taxonomy.InterestEntity
import com.bravevan.cache.database.entities.taxonomy.TaxonomyEntity
import com.bravevan.model.StoryAdditionalProperties
import com.bravevan.model.StoryDescription
import com.bravevan.model.StoryEmbed
import com.bravevan.model.StoryHeadline
import com.bravevan.model.StoryItemCredits
import com.bravevan.model.TopStoryType
import kotlinx.serialization.Serializable

/**
 * Top story item; items can nest other items (elements, citation, lead and secondary items).
 */
@Serializable
data class StoryItemEntity(
    var storyId: Int = 0,

    var id: String = "",

    var type: String? = null,
    var level: Int = 1,

    var treatment: String? = null,
    var url: String? = null,
    var summary: String? = null,
    var publishedDate: String? = null,
    var displayDate: String? = null,
    var authors: String? = null,
    var isPremium: Boolean? = null,

    var label: String? = null,
    var tags: List<String>? = null,
    var image: String? = null,
    var content: String? = null,

    var embed: StoryEmbed? = null,
    var elements: List<StoryItemEntity>? = null,
    var citation: StoryItemEntity? = null,
    var additionalProperties: StoryAdditionalProperties? = null,
    var caption: String? = null,

    var items: List<StoryItemEntity>? = null,
    var header: List<StoryItemEntity>? = null,
    var rows: List<List<StoryItemEntity>>? = null,

    var subtitle: String? = null,

    // element for credits
    var credits: StoryItemCredits? = null,

    // element for taxonomy
    var taxonomy: TaxonomyEntity? = null,

    var leadItem: StoryItemEntity? = null,
    var secondaryItems: List<StoryItemEntity>? = null,
    var autoItems: List<StoryItemEntity>? = null,
    var headline: String? = null,

    var headlines: StoryHeadline? = null,
    var description: StoryDescription? = null,
    var publishDate: String? = null,
    var ctaHeadline: String? = null,
    var ctaUrl: String? = null,
    var categoryId: String? = null,

    var topStoryType: TopStoryType? = null,

    var websiteUrl: String? = null,

    var creditsIds: String? = null,

    var byLine: String? = null,

    var firstPublishDate: String? = null,
    var lastUpdatedDate: String? = null,
    var isSaved: Boolean? = false,

    var viewDate: Long? =null,
    var interests: List<InterestEntity>? = null,
)
