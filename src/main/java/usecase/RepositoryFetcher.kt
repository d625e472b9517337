package usecase

import domain.contract.StoriesSource

/** Hands the search screen its stories [source]. */
class RepositoryFetcher(val source: StoriesSource)
