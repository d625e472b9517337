package alerts

import com.bravevan.domain.model.interest.CustomAlertsKeywordResponse
import com.bravevan.networkcore.remote.response.interest.RemoteCustomAlertsCategory

/** One keyword of the alert service's catalogue, with the category it belongs to. */
data class KeywordItem(
    val keyword: String,
    val displayName: String,
    val isSelected: Boolean,
    val category: RemoteCustomAlertsCategory,
)

/** Every keyword of every category, in the service's order. */
fun CustomAlertsKeywordResponse.toKeywordList(): List<KeywordItem> =
    categories.flatMap { category ->
        category.keywords.map { KeywordItem(it.keyword.orEmpty(), it.displayName ?: it.keyword.orEmpty(), it.isSelected, category) }
    }
