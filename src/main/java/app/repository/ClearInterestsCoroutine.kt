/*
 * A flow that loads the interests, then posts one unselect per selected free keyword, stopping at
 * the first failed answer; the last answer decides what is emitted.
 */
package app.repository

import app.mapping.toInterests
import com.bravevan.domain.model.interest.ManageKeywordAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

/** Unfollows every free keyword the reader follows and emits the interests left. */
internal class ClearInterestsCoroutine(repository: InterestRepositoryImpl) : Flow<Resource<Interests>> by flow({
    val params = mapOf("site" to "al", "id_token" to repository.session.getAuthIdToken())
    var result = repository.interestService.postKeyword("https://emailalerts.example/user/interests", params)
    /**
     * Only the category with id "keyword" is cleared; a failed load gives an empty list, so no
     * unselect is posted.
     */
    val keywords = (result as? Resource.Success)?.data?.categories?.firstOrNull { it.id == "keyword" }?.keywords.orEmpty()
    for (keyword in keywords.filter { it.isSelected }) {
        // A failed answer ends the loop; with three keywords and the second failing, the third is
        // not posted and the Error is emitted.
        if (result !is Resource.Success) break
        result = repository.interestService.postKeyword(
            "https://emailalerts.example/user/${ManageKeywordAction.UNSELECT.value}/keyword",
            params + mapOf("category_id" to "keyword", "keyword" to keyword.keyword),
        )
    }
    when (result) {
        is Resource.Success -> emit(Resource.Success(result.data.toInterests()))
        is Resource.Error -> emit(result)
        else -> Unit
    }
})
