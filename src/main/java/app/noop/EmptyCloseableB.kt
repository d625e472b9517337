/*
 * Releasable with an empty close, usable where a no-op release is needed.
 */
package app.noop

import app.resource.Releasable

class EmptyCloseableB : Releasable {
  override fun close() {
  }
}
