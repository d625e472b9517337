/*
 * One target slot is read differently by each interface method, and the constructor decides what
 * it holds: any object, an unmodifiable copy view of a list, a lenient Json decoder or a b0_2
 * state flow, or a weak reference. Each method casts target to the type it expects, so only the
 * methods matching the constructor used can run. The largest path adjusts an action mode view's
 * margins and a lazily created guard view from window insets, then returns insets with a possibly
 * zeroed top. The state methods apply a lock-free compare-and-set update.
 */
package ui.ipc

import V1.K_2
import V1.j0_2
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bravevan.cache.database.entities.taxonomy.EntityEntity
import h2.H_2
import h2.L_2
import h2.Y_2
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.CountDownLatch
import jk.a0_2
import jk.b0_2
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class MultiRoleAdapter : pd.d_2, fi.g_2, fa.a_2, V1.r_2, pd.f_2 {
    val target: Any?

    constructor(target: Any?) {
        this.target = target
    }

    constructor(list: ArrayList<*>) {
        // Callers see a read-only view, but later changes to the passed list still show through
        // it.
        target = Collections.unmodifiableList(list)
    }

    constructor(mode: Int) {
        // Mode 8 gives a Json that ignores unknown keys, as loadEntities needs; any other mode
        // gives the b0_2 flow that getState and setState read.
        target = when (mode) {
            8 -> Json { ignoreUnknownKeys = true }
            else -> b0_2.a(Y_2.b)
        }
    }

    constructor(reference: w0.d_2) {
        target = WeakReference(reference)
    }

    /**
     * Wall-clock milliseconds, unlike b, which delegates to target.
     */
    override fun a(): Long = System.currentTimeMillis()

    override fun b(): Long = (target as Ig.a_2).a()

    /**
     * The argument is parsed as JSON text, and a JSON null yields null.
     */
    fun loadEntities(fieldName: String): List<EntityEntity>? =
        (target as Json).decodeFromString<List<EntityEntity>?>(fieldName)

    /**
     * d, e, f and i together describe one entry at time 0: e returns index 0 only for negative
     * times, f accepts only index 0, and i returns the list only from time 0 on.
     */
    override fun d(): Int = 1

    override fun e(timeUs: Long): Int = if (timeUs < 0L) 0 else -1

    override fun f(index: Int): Long {
        F0.g_2.k(index == 0)
        return 0L
    }

    // Keeps the status guard view and the action mode margins in line with the system insets.
    override fun g(view: View, insets: j0_2): j0_2 {
        // systemTop keeps the incoming top so that the insets are rebuilt only when newTop ends up
        // different.
        var result = insets
        val systemTop = insets.d()
        val delegate = target as l.j_2
        var newTop = insets.d()
        var showStatusGuard = false
        val actionModeView = delegate.l0
        // The margin logic runs only for a delegate l0 with margin layout params.
        if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = delegate.l0.layoutParams as ViewGroup.MarginLayoutParams
            var applyParams = true
            // T0 and U0 are allocated once and reused on later calls.
            if (delegate.l0.isShown) {
                if (delegate.T0 == null) {
                    delegate.T0 = Rect()
                    delegate.U0 = Rect()
                }
                val insetsRect = delegate.T0
                val localInsets = delegate.U0
                insetsRect.set(insets.b(), insets.d(), insets.c(), insets.a())
                val root = delegate.r0
                // From API 29 the helper is called directly; before that, computeFitSystemWindows
                // is looked up by reflection.
                if (Build.VERSION.SDK_INT >= 29) {
                    r.V_2.a_2.a(root, insetsRect, localInsets)
                } else {
                    // The flag is set before the lookup, so the lookup runs at most once even if
                    // it fails, and later calls skip the fit while the method is null.
                    if (!r.V_2.a) {
                        r.V_2.a = true
                        try {
                            r.V_2.b = View::class.java.getDeclaredMethod(
                                "computeFitSystemWindows",
                                Rect::class.java,
                                Rect::class.java
                            )
                            if (!r.V_2.b.isAccessible) {
                                r.V_2.b.isAccessible = true
                            }
                        } catch (e: NoSuchMethodException) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                        }
                    }
                    val fitMethod = r.V_2.b
                    if (fitMethod != null) {
                        try {
                            fitMethod.invoke(root, insetsRect, localInsets)
                        } catch (e: Exception) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                        }
                    }
                }
                val top = insetsRect.top
                val left = insetsRect.left
                val right = insetsRect.right
                val rootInsets = K_2.e_2.a(delegate.r0)
                val rootLeft = rootInsets?.b() ?: 0
                val rootRight = rootInsets?.c() ?: 0
                val marginsChanged: Boolean
                // marginsChanged decides whether the params are reassigned below, so unchanged
                // margins trigger no new layout.
                if (params.topMargin == top && params.leftMargin == left && params.rightMargin == right) {
                    marginsChanged = false
                } else {
                    params.topMargin = top
                    params.leftMargin = left
                    params.rightMargin = right
                    marginsChanged = true
                }
                val context = delegate.a0
                // The guard is created the first time the top inset is positive: hidden, full
                // width (-1), as tall as the top margin, gravity 51 (TOP 48 | LEFT 3), and with
                // the root's side insets as margins.
                if (top > 0 && delegate.t0 == null) {
                    delegate.t0 = View(context)
                    delegate.t0.visibility = View.GONE
                    val guardParams = FrameLayout.LayoutParams(-1, params.topMargin, 51)
                    guardParams.leftMargin = rootLeft
                    guardParams.rightMargin = rootRight
                    delegate.r0.addView(delegate.t0, -1, guardParams)
                } else {
                    // An existing guard is resized only when its height or side margins differ.
                    val guard = delegate.t0
                    if (guard != null) {
                        val guardParams = guard.layoutParams as ViewGroup.MarginLayoutParams
                        val height = guardParams.height
                        val topMargin = params.topMargin
                        if (height != topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                            guardParams.height = topMargin
                            guardParams.leftMargin = rootLeft
                            guardParams.rightMargin = rootRight
                            delegate.t0.layoutParams = guardParams
                        }
                    }
                }
                val guard = delegate.t0
                val hasGuard = guard != null
                // A guard that is not yet visible gets one of two colours, picked by whether
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (0x2000) is set.
                if (guard != null && guard.visibility != View.VISIBLE) {
                    guard.setBackgroundColor(
                        if ((guard.windowSystemUiVisibility and 0x2000) != 0) context.getColor(2131099654)
                        else context.getColor(2131099653)
                    )
                }
                // With y0 false the guard takes up the top inset, so newTop becomes 0.
                if (!delegate.y0 && hasGuard) {
                    newTop = 0
                }
                showStatusGuard = hasGuard
                applyParams = marginsChanged
            } else if (params.topMargin != 0) {
                params.topMargin = 0
            } else {
                applyParams = false
            }
            if (applyParams) {
                delegate.l0.layoutParams = params
            }
        }
        val guardView = delegate.t0
        // The guard is shown only when l0 was visible and a guard exists; every other path hides
        // it.
        if (guardView != null) {
            guardView.visibility = if (showStatusGuard) View.VISIBLE else View.GONE
        }
        // Example: top inset 63, with a guard and y0 false, gives newTop 0, so insets are rebuilt
        // as (left, 0, right, bottom) with the builder for the running SDK level.
        if (systemTop != newTop) {
            val left = insets.b()
            val right = insets.c()
            val bottom = insets.a()
            val sdk = Build.VERSION.SDK_INT
            val builder: j0_2.e_2 = if (sdk >= 34) {
                j0_2.d_2(insets)
            } else if (sdk >= 30) {
                j0_2.c_2(insets)
            } else if (sdk >= 29) {
                j0_2.b(insets)
            } else {
                j0_2.a_2(insets)
            }
            builder.g(N1.b.b(left, newTop, right, bottom))
            result = builder.b()
        }
        // The platform insets go through K_2.c_2.b, and result is re-wrapped only when a different
        // object comes back.
        val platformInsets = result.f()
        if (platformInsets != null) {
            val applied = K_2.c_2.b(view, platformInsets)
            if (applied != platformInsets) {
                result = j0_2.g(view, applied)
            }
        }
        return result
    }

    /**
     * Releases one count of the CountDownLatch held in target.
     */
    override fun h(task: pd.i_2) {
        (target as CountDownLatch).countDown()
    }

    override fun i(timeUs: Long): List<*> {
        if (timeUs >= 0L) {
            return target as List<*>
        }
        return Collections.emptyList<Any?>()
    }

    fun getState(): h2.V_2 = (target as a0_2).value as h2.V_2

    /**
     * Retries until flow.i swaps current for next atomically. L_2 and Y_2.b accept the new state,
     * c_2 keeps the one with the larger a, and H_2 never changes. Example: current c_2 with a = 3
     * and new a = 2 keeps the current state. Null on either side is replaced by kk.s_2.a before
     * the swap.
     */
    fun setState(newState: h2.V_2) {
        var flow: a0_2
        var current: Any?
        var next: Any?
        do {
            flow = target as a0_2
            current = flow.value
            val state = current as h2.V_2
            next = when (state) {
                is L_2, Y_2.b -> newState
                is h2.c_2 -> if (newState.a > state.a) newState else state
                is H_2 -> state
                else -> throw NoWhenBranchMatchedException()
            }
            val nullSymbol = kk.s_2.a
            if (current == null) {
                current = nullSymbol
            }
            if (next == null) {
                next = nullSymbol
            }
        } while (!flow.i(current, next))
    }

    /**
     * Calls s() on the a of the pd.j_2 held inside the C.b target.
     */
    override fun onSuccess(result: Any?) {
        ((target as C.b).a as pd.j_2).a.s()
    }
}
