/*
 * Converts stories between three forms: the served response (RemoteStoryItem), the cached entity
 * (StoryItemEntity) and the screen model (StoryItem). Each mapper calls itself on nested stories
 * (elements, citation, items, header, rows, lead, secondary and auto items), so one call converts
 * a whole tree. A served story reaches the screens only through the entity form, since
 * remoteToStoryItem chains the two mappers; it therefore gets the entity's level default of 1 and
 * its saved flag reads false when null. Going from StoryItem to entity and back drops
 * REDEEMED_GIFT elements and interests without a type. The private taxonomy helpers do the same
 * work for each story's taxonomy.
 */
package app.cache.mapping

import com.bravevan.cache.database.entities.taxonomy.AuxiliariesEntity
import com.bravevan.cache.database.entities.taxonomy.CategoryEntity
import com.bravevan.cache.database.entities.taxonomy.ContentTopicEntity
import com.bravevan.cache.database.entities.taxonomy.EntityEntity
import com.bravevan.cache.database.entities.taxonomy.InterestEntity
import com.bravevan.cache.database.entities.taxonomy.KeywordsEntity
import com.bravevan.cache.database.entities.taxonomy.NamedEntity
import com.bravevan.cache.database.entities.taxonomy.PrimarySectionEntity
import com.bravevan.cache.database.entities.taxonomy.SectionsEntity
import com.bravevan.cache.database.entities.taxonomy.TagsEntity
import com.bravevan.cache.database.entities.taxonomy.TaxonomyEntity
import com.bravevan.cache.database.entities.taxonomy.TopicsEntity
import com.bravevan.cache.database.entities.topstories.StoryItemEntity
import com.bravevan.domain.model.ui.interest.Interest
import com.bravevan.domain.model.ui.stories.Auxiliaries
import com.bravevan.domain.model.ui.stories.Category
import com.bravevan.domain.model.ui.stories.ContentTopic
import com.bravevan.domain.model.ui.stories.Entity
import com.bravevan.domain.model.ui.stories.Keywords
import com.bravevan.domain.model.ui.stories.NamedEntities
import com.bravevan.domain.model.ui.stories.PrimarySection
import com.bravevan.domain.model.ui.stories.Sections
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.bravevan.domain.model.ui.stories.Tags
import com.bravevan.domain.model.ui.stories.Taxonomy
import com.bravevan.domain.model.ui.stories.Topics
import com.bravevan.model.StoryItemBy
import com.bravevan.model.StoryItemCredits
import com.bravevan.networkcore.remote.response.stories.RemoteStoryItem
import com.bravevan.networkcore.remote.response.stories.RemoteTaxonomy

/** A cached story as the screens show it; the saved flag of an unknown row reads as not saved. */
fun StoryItemEntity.entityToStoryItem(): StoryItem = StoryItem(
    id = id,
    type = type?.let { StoryItemType.from(it) },
    level = level,
    treatment = treatment,
    url = url,
    summary = summary,
    publishedDate = publishedDate,
    displayDate = displayDate,
    authors = authors,
    isPremium = isPremium,
    label = label,
    tags = tags,
    image = image,
    content = content,
    embed = embed,
    elements = elements?.map { it.entityToStoryItem() },
    citation = citation?.entityToStoryItem(),
    additionalProperties = additionalProperties,
    caption = caption,
    items = items?.map { it.entityToStoryItem() },
    header = header?.map { it.entityToStoryItem() },
    rows = rows?.map { row -> row.map { it.entityToStoryItem() } },
    subtitle = subtitle,
    credits = credits,
    taxonomy = taxonomy?.toTaxonomy(),
    leadItem = leadItem?.entityToStoryItem(),
    secondaryItems = secondaryItems?.map { it.entityToStoryItem() },
    autoItems = autoItems?.map { it.entityToStoryItem() },
    headline = headline,
    headlines = headlines,
    description = description,
    publishDate = publishDate,
    ctaHeadline = ctaHeadline,
    ctaUrl = ctaUrl,
    websiteUrl = websiteUrl,
    creditsIds = creditsIds,
    byLine = byLine,
    categoryId = categoryId,
    firstPublishDate = firstPublishDate,
    lastUpdatedDate = lastUpdatedDate,
    isSaved = isSaved ?: false,
    interests = interests?.map { Interest(it.id, it.name, it.type, it.score) },
)

/** A story as it is cached; the view-only fields (ad views, gift state and its expiry block, audio url) are not kept. */
fun StoryItem.toStoryItemEntity(): StoryItemEntity = StoryItemEntity(
    id = id,
    type = type?.name,
    level = level ?: 1,
    treatment = treatment,
    url = url,
    summary = summary,
    publishedDate = publishedDate,
    displayDate = displayDate,
    authors = authors,
    isPremium = isPremium,
    label = label,
    tags = tags,
    image = image,
    content = content,
    embed = embed,
    elements = elements?.filter { it.type != StoryItemType.REDEEMED_GIFT }?.map { it.toStoryItemEntity() },
    citation = citation?.toStoryItemEntity(),
    additionalProperties = additionalProperties,
    caption = caption,
    items = items?.map { it.toStoryItemEntity() },
    header = header?.map { it.toStoryItemEntity() },
    rows = rows?.map { row -> row.map { it.toStoryItemEntity() } },
    subtitle = subtitle,
    credits = credits,
    taxonomy = taxonomy?.toTaxonomyEntity(),
    leadItem = leadItem?.toStoryItemEntity(),
    secondaryItems = secondaryItems?.map { it.toStoryItemEntity() },
    autoItems = autoItems?.map { it.toStoryItemEntity() },
    headline = headline,
    headlines = headlines,
    description = description,
    publishDate = publishDate,
    ctaHeadline = ctaHeadline,
    ctaUrl = ctaUrl,
    categoryId = categoryId,
    websiteUrl = websiteUrl,
    creditsIds = creditsIds,
    byLine = byLine,
    firstPublishDate = firstPublishDate,
    lastUpdatedDate = lastUpdatedDate,
    isSaved = isSaved,
    interests = interests?.mapNotNull { interest ->
        interest.type?.let { InterestEntity(interest.id, interest.name, it, interest.score) }
    },
)

/** A served story as it is cached; authors keep their id and name. */
fun RemoteStoryItem.remoteToStoryItemEntity(): StoryItemEntity = StoryItemEntity(
    id = id,
    type = type,
    level = level ?: 1,
    treatment = treatment,
    url = url,
    summary = summary,
    publishedDate = publishedDate,
    displayDate = displayDate,
    authors = authors,
    isPremium = isPremium,
    label = label,
    tags = tags,
    image = image,
    content = content,
    embed = embed,
    elements = elements?.map { it.remoteToStoryItemEntity() },
    citation = citation?.remoteToStoryItemEntity(),
    additionalProperties = additionalProperties,
    caption = caption,
    items = items?.map { it.remoteToStoryItemEntity() },
    header = header?.map { it.remoteToStoryItemEntity() },
    rows = rows?.map { row -> row.map { it.remoteToStoryItemEntity() } },
    subtitle = subtitle,
    credits = credits?.let { remote -> StoryItemCredits(remote.by?.map { StoryItemBy(it.id, it.name) }) },
    taxonomy = taxonomy?.toTaxonomyEntity(),
    leadItem = leadItem?.remoteToStoryItemEntity(),
    secondaryItems = secondaryItems?.map { it.remoteToStoryItemEntity() },
    autoItems = autoItems?.map { it.remoteToStoryItemEntity() },
    headline = headline,
    headlines = headlines,
    description = description,
    publishDate = publishDate,
    ctaHeadline = ctaHeadline,
    ctaUrl = ctaUrl,
    categoryId = categoryId,
    websiteUrl = websiteUrl,
    creditsIds = creditsIds,
    byLine = byLine,
    firstPublishDate = firstPublishDate,
    lastUpdatedDate = lastUpdatedDate,
)

/** A served story as the screens show it. */
fun RemoteStoryItem.remoteToStoryItem(): StoryItem = remoteToStoryItemEntity().entityToStoryItem()

/**
 * Hands the ten served taxonomy fields to TaxonomyEntity by position, not by name, so their order
 * must match the constructor's parameter order. If either side is reordered and two neighbouring
 * parameters share a type, the code still compiles but the values land in the wrong fields. Each
 * remote value is passed as it is, with no mapping of its items. This means every served field
 * already has the type of the matching entity parameter. A null field stays null.
 */
private fun RemoteTaxonomy.toTaxonomyEntity() = TaxonomyEntity(
    tags, topics, auxiliaries, keywords, sections, namedEntities, primarySection, categories, contentTopics, entities,
)

/**
 * Turns a cached taxonomy into the screen model field by field; the entity names differ from the
 * model names (tagsEntity becomes tags, namedEntity becomes namedEntities). Each list is copied
 * with mapTo(ArrayList()) into a new mutable ArrayList. A null list stays null, and an empty list
 * becomes an empty ArrayList. For example, two TagsEntity rows give an ArrayList of two Tags with
 * the same name and text. The primary section is a single object rather than a list, so it is
 * mapped with let and stays null when missing.
 */
private fun TaxonomyEntity.toTaxonomy() = Taxonomy(
    tags = tagsEntity?.mapTo(ArrayList()) { Tags(it.name, it.text) },
    topics = topicsEntity?.mapTo(ArrayList()) { Topics(it.id, it.uid, it.name, it.score) },
    auxiliaries = auxiliariesEntity?.mapTo(ArrayList()) { Auxiliaries(it.id, it.uid, it.name) },
    keywords = keywordsEntity?.mapTo(ArrayList()) { Keywords(it.keyword, it.score) },
    sections = sectionsEntity?.mapTo(ArrayList()) { Sections(it.id, it.name) },
    namedEntities = namedEntity?.mapTo(ArrayList()) { NamedEntities(it.id, it.uid, it.name, it.type, it.score) },
    primarySection = primarySectionEntity?.let { PrimarySection(it.id, it.name) },
    categories = categoryEntity?.mapTo(ArrayList()) { Category(it.id, it.name, it.score) },
    contentTopics = contentTopicEntity?.mapTo(ArrayList()) { ContentTopic(it.id, it.label, it.score) },
    entities = entityEntity?.mapTo(ArrayList()) { Entity(it.id, it.uid, it.name, it.alternateName, it.value, it.score) },
)

/**
 * The reverse of toTaxonomy, used when a StoryItem is cached. Named arguments make the call
 * independent of parameter order. map returns read-only lists, and null lists stay null. Each
 * element is rebuilt with the same fields in the same order as toTaxonomy reads them, for example
 * EntityEntity(id, uid, name, alternateName, value, score). A taxonomy that goes from entity to
 * model and back therefore keeps all ten fields. A field added to the entity or the model must be
 * added to both helpers, or the round trip will lose it.
 */
private fun Taxonomy.toTaxonomyEntity() = TaxonomyEntity(
    tagsEntity = tags?.map { TagsEntity(it.name, it.text) },
    topicsEntity = topics?.map { TopicsEntity(it.id, it.uid, it.name, it.score) },
    auxiliariesEntity = auxiliaries?.map { AuxiliariesEntity(it.id, it.uid, it.name) },
    keywordsEntity = keywords?.map { KeywordsEntity(it.keyword, it.score) },
    sectionsEntity = sections?.map { SectionsEntity(it.id, it.name) },
    namedEntity = namedEntities?.map { NamedEntity(it.id, it.uid, it.name, it.type, it.score) },
    primarySectionEntity = primarySection?.let { PrimarySectionEntity(it.id, it.name) },
    categoryEntity = categories?.map { CategoryEntity(it.id, it.name, it.score) },
    contentTopicEntity = contentTopics?.map { ContentTopicEntity(it.id, it.label, it.score) },
    entityEntity = entities?.map { EntityEntity(it.id, it.uid, it.name, it.alternateName, it.value, it.score) },
)
