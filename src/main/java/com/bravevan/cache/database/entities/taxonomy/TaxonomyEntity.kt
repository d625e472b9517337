package com.bravevan.cache.database.entities.taxonomy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with no default, so decoding fails when a key is absent unless the Json
 * instance allows it; an explicit null decodes fine. SerialName pins each key to the property
 * name, so renaming a property keeps stored JSON readable.
 */
@Serializable
data class TaxonomyEntity(
    @SerialName(value = "tagsEntity") val tagsEntity: List<TagsEntity>?,
    @SerialName(value = "topicsEntity") val topicsEntity: List<TopicsEntity>?,
    @SerialName(value = "auxiliariesEntity") val auxiliariesEntity: List<AuxiliariesEntity>?,
    @SerialName(value = "keywordsEntity") val keywordsEntity: List<KeywordsEntity>?,
    @SerialName(value = "sectionsEntity") val sectionsEntity: List<SectionsEntity>?,
    @SerialName(value = "namedEntity") val namedEntity: List<NamedEntity>?,
    @SerialName(value = "primarySectionEntity") val primarySectionEntity: PrimarySectionEntity?,
    @SerialName(value = "categoryEntity") val categoryEntity: List<CategoryEntity>?,
    @SerialName(value = "contentTopicEntity") val contentTopicEntity: List<ContentTopicEntity>?,
    @SerialName(value = "entityEntity") val entityEntity: List<EntityEntity>?
)
