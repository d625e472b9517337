/*
 * Wraps a sink so that an IOException from C0, flush or close is caught and handed to onFailure
 * instead of propagating.
 */
package app.diskcache

import java.io.IOException
import ll.K_2
import ll.g_2
import ll.o_2

// After the first failure, further writes are discarded and errors are reported to onFailure.
class FaultTolerantSink(
    delegate: K_2,
    val onFailure: CacheCallback,
) : o_2(delegate) {

  /**
   * Once set, nothing resets it, so every later C0 call takes the discard path for the rest of the
   * sink's life.
   */
  var failed = false

  override fun C0(byteCount: Long, source: g_2) {
    if (failed) {
      source.O0(byteCount)
      return
    }
    try {
      super.C0(byteCount, source)
    } catch (e: IOException) {
      failed = true
      onFailure(e)
    }
  }

  override fun close() {
    try {
      super.close()
    } catch (e: IOException) {
      failed = true
      onFailure(e)
    }
  }

  override fun flush() {
    try {
      super.flush()
    } catch (e: IOException) {
      failed = true
      onFailure(e)
    }
  }
}
