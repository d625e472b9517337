package com.bravevan.networkcore.remote.response.stories

import com.bravevan.model.StoryAdditionalProperties
import com.bravevan.model.StoryDescription
import com.bravevan.model.StoryEmbed
import com.bravevan.model.StoryHeadline
import kotlinx.serialization.Serializable

/** A story or content item as the news API serves it (field names as in StoryItemEntity). */
@Serializable
data class RemoteStoryItem(
    val id: String = "",
    val type: String? = null,
    val level: Int? = null,
    val treatment: String? = null,
    val url: String? = null,
    val summary: String? = null,
    val publishedDate: String? = null,
    val displayDate: String? = null,
    val authors: String? = null,
    val isPremium: Boolean? = null,
    val label: String? = null,
    val tags: List<String>? = null,
    val image: String? = null,
    val content: String? = null,
    val embed: StoryEmbed? = null,
    val elements: List<RemoteStoryItem>? = null,
    val citation: RemoteStoryItem? = null,
    val additionalProperties: StoryAdditionalProperties? = null,
    val caption: String? = null,
    val items: List<RemoteStoryItem>? = null,
    val header: List<RemoteStoryItem>? = null,
    val rows: List<List<RemoteStoryItem>>? = null,
    val subtitle: String? = null,
    val credits: RemoteStoryItemCredits? = null,
    val taxonomy: RemoteTaxonomy? = null,
    val leadItem: RemoteStoryItem? = null,
    val secondaryItems: List<RemoteStoryItem>? = null,
    val autoItems: List<RemoteStoryItem>? = null,
    val headline: String? = null,
    val headlines: StoryHeadline? = null,
    val description: StoryDescription? = null,
    val publishDate: String? = null,
    val ctaHeadline: String? = null,
    val ctaUrl: String? = null,
    val categoryId: String? = null,
    val websiteUrl: String? = null,
    val creditsIds: String? = null,
    val byLine: String? = null,
    val firstPublishDate: String? = null,
    val lastUpdatedDate: String? = null,
)

/** The credits of a served story. */
@Serializable
data class RemoteStoryItemCredits(
    val by: List<RemoteStoryItemBy>? = null,
)
