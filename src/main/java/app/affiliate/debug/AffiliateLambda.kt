/*
 * Bundles several unrelated callbacks into one Function1 and picks one by kind. Each branch casts
 * target and the argument to the types it expects, so a mismatched kind and target fails with
 * ClassCastException. Kind 0 handles an affiliate pick: it stores the chosen name and its short
 * key in preferences, navigates home, syncs the repository and then fires the view model's events.
 */
package app.affiliate.debug

import androidx.compose.runtime.MutableState
import app.auth2.PreferenceWriter
import app.home.MainActivityBase
import app.navigation.Navigator
import com.bravevan.myapplication.ui.debug.affliateList.AffiliateFragment
import kotlin.jvm.internal.Ref
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.serialization.json.JsonElement

class AffiliateLambda(val target: Any, val kind: Int) : kotlin.jvm.functions.Function1<Any?,Any?> {
  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      val s = (p1 as String)
      val fragment = (target as AffiliateFragment)
      val viewModel = fragment.viewModel
      val preferences = viewModel.prefs.preferences
      PreferenceWriter.putString(preferences, ("AFFILIATE_DEBUG"), s)
      val x = viewModel.affiliateKeys[s]
      // The !! throws when s is not a key in affiliateKeys, and by then AFFILIATE_DEBUG has
      // already been written.
      PreferenceWriter.putString(preferences, "AFFILIATE_WITHOUT_COM_DEBUG", x!!)
      (viewModel.router.navigator as Navigator).navigateToHome()
      viewModel.repository.sync()
      viewModel.events.setValue(Unit)
      Unit
    }
    // Kind 1 renders a collection element and prints a placeholder when the element is the
    // collection itself, so self-containing collections do not recurse.
    1 -> if (p1 === target) "(this Collection)" else p1.toString()
    2 -> {
      val pair = (p1 as Pair<String?, String?>)
      val it = (target as MainActivityBase)
      it.openLink(pair.first!!, pair.second!!)
      Unit
    }
    3 -> {
      p1 as Boolean
      // Toggles the captured state; the passed value itself is not used
      val state = (target as MutableState<Boolean>)
      state.value = !state.value
      Unit
    }
    4 -> {
      val it = (p1 as KTypeProjection)
      // Kind 4 formats a type projection. A null variance means a star projection and gives "*".
      // OUT gives "out " followed by the type's text.
      it.variance?.let { variance ->
        val init = it.type.toString()
        when (variance) {
          KVariance.INVARIANT -> init
          KVariance.IN -> "in "+init
          KVariance.OUT -> "out "+init
        }
      } ?: "*"
    }
    else -> {
      (target as Ref.ObjectRef<JsonElement>).element = (p1 as JsonElement)
      // The default branch stores the JSON element into the captured reference.
      Unit
    }
  }
}
