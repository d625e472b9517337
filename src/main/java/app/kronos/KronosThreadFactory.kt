package app.kronos

import java.util.concurrent.ThreadFactory

/** Thread factory for kronos-android thread executor. */
object KronosThreadFactory : ThreadFactory {
  override fun newThread(r: Runnable?): Thread {
    // Every thread gets the same name, so threads are not told apart by name.
    return Thread(r, "kronos-android")
  }
}
