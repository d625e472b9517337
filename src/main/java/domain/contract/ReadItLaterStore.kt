package domain.contract

import app.repository.AuthenticationCallback
import jk.Q_2

/**
 * Contract for a read-it-later store that exposes its state, a loaded flag and preferences.
 */
interface ReadItLaterStore {

  val state: Q_2

  val isLoaded: Boolean
  fun refresh()
  val preferences: AuthenticationCallback
  suspend fun load(): Any
}
