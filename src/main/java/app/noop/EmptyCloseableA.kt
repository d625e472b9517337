/*
 * Releasable whose close does nothing, so closing it repeatedly is harmless.
 */
package app.noop

import app.resource.Releasable

class EmptyCloseableA : Releasable {
  override fun close() {
  }
}
