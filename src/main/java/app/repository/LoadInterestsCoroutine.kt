package app.repository

import app.mapping.toInterests
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

/** Loads the reader's interests from the alert service on each collection. */
internal class LoadInterestsCoroutine(repository: InterestRepositoryImpl) : Flow<Resource<Interests>> by flow({
    val params = mapOf("site" to "al", "id_token" to repository.session.getAuthIdToken())
    when (val result = repository.interestService.postKeyword("https://emailalerts.example/user/interests", params)) {
        is Resource.Success -> emit(Resource.Success(result.data.toInterests()))
        is Resource.Error -> emit(result)
        else -> Unit
    }
})
