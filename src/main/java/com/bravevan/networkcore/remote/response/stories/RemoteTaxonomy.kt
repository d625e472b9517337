package com.bravevan.networkcore.remote.response.stories

import com.bravevan.cache.database.entities.taxonomy.AuxiliariesEntity
import com.bravevan.cache.database.entities.taxonomy.CategoryEntity
import com.bravevan.cache.database.entities.taxonomy.ContentTopicEntity
import com.bravevan.cache.database.entities.taxonomy.EntityEntity
import com.bravevan.cache.database.entities.taxonomy.KeywordsEntity
import com.bravevan.cache.database.entities.taxonomy.NamedEntity
import com.bravevan.cache.database.entities.taxonomy.PrimarySectionEntity
import com.bravevan.cache.database.entities.taxonomy.SectionsEntity
import com.bravevan.cache.database.entities.taxonomy.TagsEntity
import com.bravevan.cache.database.entities.taxonomy.TopicsEntity
import kotlinx.serialization.Serializable

/** The taxonomy of a served story; its items have the shape of the cached taxonomy items. */
@Serializable
data class RemoteTaxonomy(
    val tags: List<TagsEntity>? = null,
    val topics: List<TopicsEntity>? = null,
    val auxiliaries: List<AuxiliariesEntity>? = null,
    val keywords: List<KeywordsEntity>? = null,
    val sections: List<SectionsEntity>? = null,
    val namedEntities: List<NamedEntity>? = null,
    val primarySection: PrimarySectionEntity? = null,
    val categories: List<CategoryEntity>? = null,
    val contentTopics: List<ContentTopicEntity>? = null,
    val entities: List<EntityEntity>? = null,
)
