/*
 * Packs several unrelated zero-argument actions into one Function0, where kind picks both the cast
 * applied to receiver and what invoke returns. The receiver must have the type that its kind
 * expects, or the cast throws ClassCastException. Kinds 3 and 4 change state, while the others
 * only read a value.
 */
package app.layout

import android.content.Context
import android.os.Build
import android.view.WindowManager
import androidx.compose.ui.node.LayoutNode
import app.ads.MeasurementEvents
import app.ads.MeasurementSession
import app.collection.ArrayVector
import app.core.ValueContainer
import app.data.ItemStore
import app.runtime.ObservableState
import app.session.SessionSource
import app.state.DerivedValue
import app.util.AppHelpers
import kotlin.jvm.internal.Lambda

class MultiCaseLambda(val receiver: Any?, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
  override fun invoke(): Any? {
    return when (kind) {
      0 -> {
        Build.VERSION.SDK_INT.let {
          // From API R on, the display comes from the Context itself; older releases ask the
          // window service for its default display.
          if (it >= Build.VERSION_CODES.R) {
            receiver as Context
            receiver.display
          } else {
            receiver as Context
            val systemService = receiver.applicationContext.getSystemService("window")
              ?: throw NullPointerException("null cannot be cast to non-null type android.view.WindowManager")
            @Suppress("DEPRECATION")
            val display = (systemService as WindowManager).defaultDisplay
            display
          }
        }
      }

      1 -> {
        receiver as DerivedValue
        // Returns the observed current value when the condition holds; otherwise it computes a
        // fresh one.
        if (receiver.condition.isMet()) {
          (receiver.state as ObservableState).getCurrent()
        } else {
          receiver.compute()
        }
      }

      2 -> {
        receiver as ItemStore
        receiver.items.size
      }

      3 -> {
        receiver as SubcompositionStateHolder
        val state = receiver.state()
        val root = state.root
        // Work happens only when the cached child count differs from the root's actual child
        // vector size.
        if (state.knownChildCount != (root.B() as ArrayVector.ListView).vector.size) {
          val objectIntMap = state.nodeStates
          val objArr = objectIntMap.values
          val jArr = objectIntMap.metadata
          // The loop runs i from 0 through size minus 2, one 64-bit metadata word per pass.
          val length = jArr.size - 2
          if (length >= 0) {
            var i = 0
            while (true) {
              var j = jArr[i]
              // Scan each metadata group for occupied slots
              if ((((j.inv() shl 7) and j and -9187201950435737472L) != -9187201950435737472L)) {
                // This gives 8 bytes for every group but the last, and 7 when i equals length; for
                // example, length 3 and i 3 give 8 minus 1.
                val i2 = 8 - ((i - length).inv() ushr 31)
                for (i3 in 0 until i2) {
                  // A low byte below 128 marks the matching value slot, at index i*8+i3, for
                  // forced recomposition.
                  if ((j and 0xffL) < 128L) {
                    (objArr[(i shl 3) + i3] as SubcompositionState.NodeState).forceRecompose = true
                  }
                  j = j shr 8
                }
                // A short group means the last one was just scanned.
                if (i2 != 8) break
              }
              if (i == length) break
              i++
            }
          }
          if (!root.D()) {
            LayoutNode.f0(root, false, 7)
          }
        }
        Unit
      }

      4 -> {
        val session = (receiver as SessionSource).session() as MeasurementSession
        // Events can be attached once per session; a second run throws instead of replacing them.
        if (session.publisher.events != null) {
          throw IllegalStateException("AdEvents already exists for AdSession")
        }
        AppHelpers.requireNotFinished(session)
        val events = MeasurementEvents(session)
        session.publisher.events = events
        events
      }

      else -> {
        // Any kind above 4, or below 0, reads the container's held reference.
        receiver as ValueContainer
        receiver.reference.get()
      }
    }
  }
}
