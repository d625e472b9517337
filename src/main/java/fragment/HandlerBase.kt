/*
 * An abstract FragmentBase that keeps the host in two fields, plus a Handler and a TaskQueue.
 */
package fragment

import android.os.Handler
import support.FragmentBase

abstract class HandlerBase<H>(
    host: AnalyticsUser,
) : FragmentBase(2) {

  val callbacks: AnalyticsUser = host

  val owner: AnalyticsUser = host

  /**
   * The no-argument Handler binds to the constructing thread's Looper, which must exist.
   */
  val handler: Handler = Handler()

  val tasks: TaskQueue = TaskQueue()
}
