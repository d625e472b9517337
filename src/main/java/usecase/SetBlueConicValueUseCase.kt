package usecase

import content.AppContentProvider

/** Writes a value of the reader's BlueConic profile to [repository]. */
class SetBlueConicValueUseCase(val repository: AppContentProvider)
