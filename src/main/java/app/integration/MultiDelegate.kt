/*
 * Acts as several unrelated delegates, with the chosen constructor setting the single target
 * field. Each method casts target to the type it needs, so only the methods matching that type
 * work on a given instance. An array of h_2 is combined by a, c, d, e and i, and an integer serves
 * as a boolean flag. Other target types back idle-connection eviction, log routing, window insets,
 * image results and overlay status codes, and a mismatched call fails with a ClassCastException.
 */
package app.integration

import Lh.h_2
import V1.j0_2
import V1.r_2
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import app.configuration.ConfigurationRepository
import bl.e_2
import cl.i_2
import com.google.ads.interactivemedia.v3.impl.k_2
import com.google.ads.interactivemedia.v3.internal.zzeo
import com.google.android.gms.internal.ads.Ab_2
import com.google.android.gms.internal.ads.VM
import com.google.android.material.appbar.AppBarLayout
import java.net.Socket
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import app.measurement.events.B0_2
import app.measurement.events.H0_2
import app.measurement.events.g0_2
import kc.z_2
import pd.j_2

class MultiDelegate : h_2, Oe.b, pd.d_2, r_2 {

    @JvmField
    val target: Any

    constructor(target: Any) {
        this.target = target
    }

    constructor(configurationRepository: ConfigurationRepository) {
        target = configurationRepository
    }

    constructor(initial: Boolean) {
        // isSet and set use this counter, with 1 for true and 0 for false.
        target = AtomicInteger(if (initial) 1 else 0)
    }

    /** Kind 8 holds a concurrent map; any other kind holds a new connection pool. */
    constructor(kind: Int) {
        when (kind) {
            8 -> {
                target = ConcurrentHashMap<Any, Any>()
                AtomicInteger(0)
            }
            else -> target = i_2(e_2.i)
        }
    }

    /**
     * Takes the smallest a() among the elements and skips those reporting Long.MIN_VALUE. If all
     * are skipped or the array is empty, the fold stays at Long.MAX_VALUE and Long.MIN_VALUE is
     * returned. For example, 40, MIN_VALUE and 25 give 25.
     */
    override fun a(): Long =
        (target as Array<h_2>).fold(Long.MAX_VALUE) { acc, n -> n.a().let { d -> if (d != Long.MIN_VALUE) minOf(acc, d) else acc } }
            .let { if (it == Long.MAX_VALUE) Long.MIN_VALUE else it }

    /** Closes every pooled connection that carries no calls. */
    fun evictAll() {
        val pool = target as i_2
        val iterator = pool.d.iterator()
        while (iterator.hasNext()) {
            val connection = iterator.next()
            // The empty check on p, the removal and the marking happen together under the
            // connection's lock, but the socket is closed only after the lock is released.
            val socket: Socket? = synchronized(connection) {
                if (connection.p.isEmpty()) {
                    iterator.remove()
                    connection.j = true
                    connection.d!!
                } else {
                    null
                }
            }
            if (socket != null) {
                Zk.b.e(socket)
            }
        }
        if (pool.d.isEmpty()) {
            pool.b_4.a()
        }
    }

    /**
     * Applies the same minimum rule as a() to each element's c().
     */
    override fun c(): Long =
        (target as Array<h_2>).fold(Long.MAX_VALUE) { acc, n -> n.c().let { d -> if (d != Long.MIN_VALUE) minOf(acc, d) else acc } }
            .let { if (it == Long.MAX_VALUE) Long.MIN_VALUE else it }

    override fun d(): Boolean =
        (target as Array<h_2>).any { it.d() }

    /**
     * Runs rounds until no element does work. Each round takes the earliest a(), then calls
     * e(limit) on every element whose a() equals it or is at most limit. The result is true if any
     * round did work.
     */
    override fun e(limit: Long): Boolean {
        var any = false
        while (true) {
            val d = a()
            if (d == Long.MIN_VALUE) return any
            var did = false
            for (r in target as Array<h_2>) {
                val rd = r.a()
                if (rd == d || (rd != Long.MIN_VALUE && rd <= limit))
                    did = did or r.e(limit)
            }
            any = any or did
            if (!did) return any
        }
    }

    override fun f(value: String) {
        (target as j_2).b(value)
    }

    override fun g(view: View, insets: j0_2): j0_2 {
        val appBarLayout = target as AppBarLayout
        // Without fitsSystemWindows, null is stored, and a relayout is requested only when the
        // stored value changes. The incoming insets are always returned unchanged.
        val newInsets = if (appBarLayout.fitsSystemWindows) insets else null
        if (!Objects.equals(appBarLayout.W, newInsets)) {
            appBarLayout.W = newInsets
            appBarLayout.setWillNotDraw(!(appBarLayout.n0 != null && appBarLayout.topInset > 0))
            appBarLayout.requestLayout()
        }
        return insets
    }

    override fun h(task: pd.i_2) {
        // A successful task's result is set as the image bitmap, and a failed task's i() value is
        // logged with the error text.
        if (task.n()) {
            val bitmap = task.j() as Bitmap?
            (target as k_2).setImageBitmap(bitmap)
            return
        }
        zzeo.b("Image companion error", task.i())
    }

    override fun i(time: Long) =
        (target as Array<h_2>).forEach { it.i(time) }

    fun isSet(): Boolean {
        val counter = target as AtomicInteger
        return counter.get() != 0
    }

    fun set(value: Boolean) {
        val counter = target as AtomicInteger
        counter.set(if (value) 1 else 0)
    }

    /** Picks the output channel for [level] and the two flags, then writes [message] with up to three [args]. */
    fun log(level: Int, message: String, args: List<*>, service: Boolean, remote: Boolean) {
        val logger: Dc.m = target as B0_2
        val store = (logger.a as H0_2).Y
        H0_2.k(store)
        // The level is shifted down by one, so level 1 picks d0 and level 4 picks e0. Levels 2 and
        // 5 choose by service first, then remote, and level 3 or any other falls to c0. For
        // example, level 5 with service false and remote true writes to Z.
        val channel: g0_2 = when (level - 1) {
            0 -> store.d0
            1 -> if (service) store.X else if (!remote) store.Y else store.W
            3 -> store.e0
            4 -> if (service) store.a0 else if (!remote) store.b0 else store.Z
            else -> store.c0
        }
        // No arguments or more than three fall back to the message-only write, and the
        // two-argument form passes the message last.
        when (args.size) {
            1 -> channel.b(message, args[0])
            2 -> channel.c(args[0], args[1], message)
            3 -> channel.d(message, args[0], args[1], args[2])
            else -> channel.a(message)
        }
    }

    /** Forwards overlay status codes as named callbacks. */
    fun onOverlayEvent(event: VM) {
        val overlay = target as z_2
        val code = event.b
        // A non-empty code is stored on the overlay only when the flag read through ic.r_2 is
        // false.
        if (!TextUtils.isEmpty(code)) {
            val flag = Ab_2.bb
            if (!(ic.r_2.d.c.a(flag) as Boolean)) {
                overlay.a = code
            }
        }
        val status = event.a
        // Opened, clicked and close codes send callbacks with an empty map, and 8157 clears a, b
        // and e. The three failure codes send the code as the error entry, and any other status
        // sends nothing.
        when (status) {
            8152 -> overlay.a("onLMDOverlayOpened", HashMap<String, String>())
            8153 -> overlay.a("onLMDOverlayClicked", HashMap<String, String>())
            8155 -> overlay.a("onLMDOverlayClose", HashMap<String, String>())
            8157 -> {
                overlay.a = null
                overlay.b = null
                overlay.e = false
            }
            8160, 8161, 8162 -> {
                val map = HashMap<String, String>()
                map["error"] = status.toString()
                overlay.a("onLMDOverlayFailedToOpen", map)
            }
            else -> return
        }
    }

    /**
     * Wraps the message in a new Exception and hands it to the target's a method.
     */
    override fun c(message: String) {
        val exception = Exception(message)
        (target as j_2).a(exception)
    }
}
