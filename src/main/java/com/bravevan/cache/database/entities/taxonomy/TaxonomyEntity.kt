/*
 * Groups several taxonomy lists and one primary section record into a single kotlinx.serialization
 * data class, so a whole taxonomy can be encoded or decoded as one object.
 */
package com.bravevan.cache.database.entities.taxonomy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TaxonomyEntity(
    @JvmField
    @SerialName(value = "tagsEntity") val tagsEntity: List<TagsEntity>?,
    @JvmField
    @SerialName(value = "topicsEntity") val topicsEntity: List<TopicsEntity>?,
    @JvmField
    @SerialName(value = "auxiliariesEntity") val auxiliariesEntity: List<AuxiliariesEntity>?,
    @JvmField
    @SerialName(value = "keywordsEntity") val keywordsEntity: List<KeywordsEntity>?,
    @JvmField
    @SerialName(value = "sectionsEntity") val sectionsEntity: List<SectionsEntity>?,
    @JvmField
    @SerialName(value = "namedEntity") val namedEntity: List<NamedEntity>?,
    @JvmField
    @SerialName(value = "primarySectionEntity") val primarySectionEntity: PrimarySectionEntity?,
    @JvmField
    @SerialName(value = "categoryEntity") val categoryEntity: List<CategoryEntity>?,
    @JvmField
    @SerialName(value = "contentTopicEntity") val contentTopicEntity: List<ContentTopicEntity>?,
    @JvmField
    @SerialName(value = "entityEntity") val entityEntity: List<EntityEntity>?
)
