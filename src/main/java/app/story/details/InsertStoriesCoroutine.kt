/*
 * Turns a story into its cache entity, gathers interests from its taxonomy and saves the result.
 * Topics, location-type named entities, positively scored categories and positively scored
 * place-like entities each become an InterestEntity with a matching InterestType, added in that
 * order. The saved row takes its categoryId from any story already cached under the same id.
 * GetStoryByCoroutine's collector launches this on the IO dispatcher after a remote fetch.
 */
package app.story.details

import app.cache.mapping.toStoryItemEntity
import com.bravevan.cache.database.entities.taxonomy.InterestEntity
import com.bravevan.cache.database.entities.taxonomy.InterestType
import com.bravevan.domain.model.ui.stories.StoryItem
import java.util.Locale

class InsertStoriesCoroutine(
    val storyItem: StoryItem,
    val timeSays: Long,
    val repository: StoryDetailsRepositoryImp,
) {

    /**
     * Filled by invoke and never cleared, so invoking the same instance twice adds every interest
     * again.
     */
    private val interests = mutableListOf<InterestEntity>()
    suspend operator fun invoke() {

        val storyItemEntity = storyItem.toStoryItemEntity().apply {
            viewDate = timeSays
        }
        // Topics need only an id and a name; their score is passed through without any filter.
        storyItem.taxonomy?.topics?.forEach {
            if (it.id != null && it.name != null)
                interests.add(
                    InterestEntity(
                        it.id,
                        it.name,
                        InterestType.TOPIC,
                        it.score
                    )
                )
        }
        storyItem.taxonomy?.namedEntities?.forEach {
            val uid = it.uid
            val name = it.name
            // The type must be exactly the lowercase string location; other named entities are
            // ignored.
            if (it.type == "location" && uid != null && name != null) {
                interests.add(
                    InterestEntity(
                        uid,
                        name,
                        InterestType.LOCATION,
                        it.score
                    )
                )
            }
        }
        storyItem.taxonomy?.categories?.forEach {
            val id = it.id
            val name = it.name
            val score = it.score
            // A null score counts as 0.0, so categories with a null, zero or negative score are
            // skipped.
            if (id != null && name != null && (score ?: 0.0) > 0.0) {
                interests.add(InterestEntity(id, name, InterestType.CATEGORY, score))
            }
        }
        // Only entities whose comma-separated value names a kind of place count as interests
        listOf("city", "country", "county", "place", "state", "settlement", "town")
            .let { acceptedEntities ->
                storyItem.taxonomy?.entities?.forEach { entity ->
                    val entityText = entity.value
                    // alternateName is used only when name is null.
                    val name = entity.name ?: entity.alternateName

                    val uid = entity.uid
                    val score = entity.score
                    if (entityText != null && name != null && uid != null && (score
                            ?: 0.0) > 0.0
                    ) {
                        // Each value is split into trimmed, lowercased parts, and the entity adds
                        // at most one interest if any part is in the list: "Person, City" gives
                        // [person, city] and matches city, while "Capital City" gives one part,
                        // capital city, that matches nothing.
                        entityText
                            .split(",")
                            .map { splitValue ->
                                splitValue
                                    .trim()
                                    .lowercase(Locale.ROOT)
                            }


                            .firstOrNull { value ->
                                acceptedEntities.contains(value)
                            }
                            ?.let {
                                interests.add(
                                    InterestEntity(
                                        uid,
                                        name,
                                        InterestType.ENTITY,
                                        score
                                    )
                                )
                            }
                    }
                }
            }
        // Assigning here replaces any interests the mapping may have set.
        storyItemEntity.interests = interests
        // The save always uses the categoryId of the row already cached, or null when none exists,
        // replacing whatever the mapping produced.
        val storyCacheInfo =
            repository.cache.getStory(storyItemEntity.id)
        repository.cache.saveStory(
            storyItemEntity.copy(
                categoryId = storyCacheInfo?.categoryId
            )
        )
    }
}
