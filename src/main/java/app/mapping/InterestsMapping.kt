/*
 * Turns the alert service's keyword response into Interests, dropping categories without an id and
 * keywords without a value; options are empty when the response has no user.
 */
package app.mapping

import app.repository.InterestCategory
import app.repository.InterestItem
import app.repository.Interests
import com.bravevan.networkcore.remote.response.interest.RemoteCustomAlertsKeywordResponse

/** Maps the alert service's keyword response to the reader's interests; unnamed entries are dropped. */
fun RemoteCustomAlertsKeywordResponse.toInterests(): Interests = Interests(
    categories = categories.mapNotNull { category ->
        val id = category.id ?: return@mapNotNull null
        // Titles fall back from display name to name to the id, so every category gets one.
        InterestCategory(
            id = id,
            title = category.displayName ?: category.name ?: id,
            items = category.keywords.mapNotNull { keyword ->
                keyword.keyword?.let { InterestItem(it, keyword.displayName ?: it, keyword.isSelected) }
            },
        )
    },
    options = user?.options.orEmpty(),
)
