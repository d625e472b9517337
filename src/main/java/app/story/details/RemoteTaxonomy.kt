package app.story.details

import kotlinx.serialization.Serializable

/** A story's interests as the news API's taxonomy endpoint serves them. */
@Serializable
data class RemoteTaxonomy(
    val id: String = "",
    val interests: List<RemoteInterest> = emptyList(),
)

/** One interest of a story: a topic, place, category, entity or team, with its score. */
@Serializable
data class RemoteInterest(
    val id: String = "",
    val name: String = "",
    val type: String? = null,
    val score: Double? = null,
)
