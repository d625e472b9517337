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
    @JvmField
    var storyId: Int = 0,

    @JvmField
    var id: String = "",

    @JvmField
    var type: String? = null,
    @JvmField
    var level: Int = 1,

    @JvmField
    var treatment: String? = null,
    @JvmField
    var url: String? = null,
    @JvmField
    var summary: String? = null,
    @JvmField
    var publishedDate: String? = null,
    @JvmField
    var displayDate: String? = null,
    @JvmField
    var authors: String? = null,
    @JvmField
    var isPremium: Boolean? = null,

    @JvmField
    var label: String? = null,
    @JvmField
    var tags: List<String>? = null,
    @JvmField
    var image: String? = null,
    @JvmField
    var content: String? = null,

    @JvmField
    var embed: StoryEmbed? = null,
    @JvmField
    var elements: List<StoryItemEntity>? = null,
    @JvmField
    var citation: StoryItemEntity? = null,
    @JvmField
    var additionalProperties: StoryAdditionalProperties? = null,
    @JvmField
    var caption: String? = null,

    @JvmField
    var items: List<StoryItemEntity>? = null,
    @JvmField
    var header: List<StoryItemEntity>? = null,
    @JvmField
    var rows: List<List<StoryItemEntity>>? = null,

    @JvmField
    var subtitle: String? = null,

    // element for credits
    @JvmField
    var credits: StoryItemCredits? = null,

    // element for taxonomy
    @JvmField
    var taxonomy: TaxonomyEntity? = null,

    @JvmField
    var leadItem: StoryItemEntity? = null,
    @JvmField
    var secondaryItems: List<StoryItemEntity>? = null,
    @JvmField
    var autoItems: List<StoryItemEntity>? = null,
    @JvmField
    var headline: String? = null,

    @JvmField
    var headlines: StoryHeadline? = null,
    @JvmField
    var description: StoryDescription? = null,
    @JvmField
    var publishDate: String? = null,
    @JvmField
    var ctaHeadline: String? = null,
    @JvmField
    var ctaUrl: String? = null,
    @JvmField
    var categoryId: String? = null,

    @JvmField
    var topStoryType: TopStoryType? = null,

    @JvmField
    var websiteUrl: String? = null,

    @JvmField
    var creditsIds: String? = null,

    @JvmField
    var byLine: String? = null,

    @JvmField
    var firstPublishDate: String? = null,
    @JvmField
    var lastUpdatedDate: String? = null,
    @JvmField
    var isSaved: Boolean? = false,

    @JvmField
    var viewDate: Long? =null,
    @JvmField
    var interests: List<InterestEntity>? = null,
)
