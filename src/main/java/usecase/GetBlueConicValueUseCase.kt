package usecase

import content.AppContentProvider

/** Reads a value of the reader's BlueConic profile from [repository]. */
class GetBlueConicValueUseCase(val repository: AppContentProvider)
