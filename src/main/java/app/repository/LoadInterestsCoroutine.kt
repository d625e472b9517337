package app.repository

import app.mapping.toInterests
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import resource.Resource

/** Loads the reader's interests from the alert service on each collection. */
internal class LoadInterestsCoroutine(repository: InterestRepositoryImpl) : Flow<Resource<Interests>> by repository.observeInterests().map({ result ->
    when (result) {
        is Resource.Success -> Resource.Success(result.data.toInterests())
        is Resource.Error -> result
        is Resource.Loading -> result
    }
})
