/*
 * Dispatches on kind, like AffiliateLambda. Kind 0 restarts the fragment's host activity by
 * finishing it and starting it again, ignoring the ContinuationType value. Kind 2 shows a dialog
 * built from the pair's two strings.
 */
package app.affiliate.debug

import app.dialogs.ContinuationType
import app.home.MainActivityBase
import com.bravevan.myapplication.ui.debug.affliateList.AffiliateFragment
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.TripleSerializer

class DebugActionLambda(val target: Any, val kind: Int) : kotlin.jvm.functions.Function1<Any?,Any?> {
  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      val it = (p1 as ContinuationType)
      val fragment = (target as AffiliateFragment)
      val activity = fragment.requireActivity()
      // The intent is read before finish, so the relaunch reuses the activity's original intent
      // and its extras.
      val intent = activity.getIntent()
      activity.finish()
      activity.startActivity(intent)
    }
    1 -> {
      val it = (p1 as kotlin.collections.Map.Entry<*,*>)
      val key = it.key
      val map = target
      // For example, key "a" and value 1 give "a=1". A key or value that is the map itself prints
      // "(this Map)" instead of recursing.
      StringBuilder().append(if (key === map) "(this Map)" else key.toString()).append('=').append(if (it.value !== map) it.value.toString() else "(this Map)").toString()
    }
    2 -> {
      val pair = (p1 as Pair<String?, String?>)
      val it = (target as MainActivityBase)
      it.showDialog(pair.first, pair.second)
      Unit
    }
    else -> TripleSerializer.b((target as TripleSerializer), (p1 as ClassSerialDescriptorBuilder))
  }
}
