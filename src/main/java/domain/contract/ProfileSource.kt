/*
 * Exposes the profile as a LatestNewsFlow property and through an observeProfile call returning
 * O_2.
 */
package domain.contract

import app.repository.LatestNewsFlow
import jk.O_2

interface ProfileSource {

  val profile: LatestNewsFlow
  fun observeProfile(): O_2
}
