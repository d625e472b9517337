/*
 * Dispatches one of several actions by kind, casting target to the type that branch needs, so a
 * mismatched pair throws ClassCastException. The secondary constructors fix kind at 3 and 1. Kind
 * 0 detaches an Alert and notifies its hide listener, logging failures instead of throwing them.
 * Kind 2 enqueues a task and starts the queue when nothing is running. Kinds 3 to 8 call into
 * Google Mobile Ads objects, and any other kind may start a content hash thread at most once.
 */
package app.layout

import B.l_2
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import com.google.android.gms.internal.ads.QI
import com.google.android.gms.internal.ads.S10
import com.google.android.gms.internal.ads.S8_2
import com.google.android.gms.internal.ads.UD
import com.google.android.gms.internal.ads.XH
import com.google.android.gms.internal.ads.Xy
import com.google.android.gms.internal.ads.bc_2
import com.google.android.gms.internal.ads.kD
import com.google.android.gms.internal.ads.lc_2
import com.google.android.gms.internal.ads.lq
import com.google.android.gms.internal.ads.nx
import com.google.android.gms.internal.ads.ux
import com.google.android.gms.internal.ads.w_2
import java.util.ArrayDeque
import lc.V_2

class TaskRunnable(val target : Any,
                   val kind : Int) : Runnable {

    /**
     * Only the dispatcher is kept, as target, and kind is fixed at 3.
     */
    constructor(dispatcher: w_2, name: String?, first: Long, second: Long) : this(dispatcher, 3)

    /**
     * Only owner is kept, and kind is fixed at 1.
     */
    constructor(owner: l_2, bundle: Bundle?) : this(owner, 1)

    override fun run() {
        when(kind) {
            0 -> {
                val v = target as Alert
                try {
                    if (v.getParent() != null) {
                        try {
                            (v.getParent() as ViewGroup).removeView(v)
                            v.onHideListener?.onHide()
                        } catch (e: Exception) {
                            // This logs a fixed message without the stack trace. Failures outside
                            // the inner try reach the outer handler, which logs the full trace.
                            Log.e(TaskRunnable::class.java.getSimpleName(),
                                "Cannot remove from parent layout")
                        }
                    }
                } catch (e2: Exception) {
                    Log.e(
                        TaskRunnable::class.java.getSimpleName(),
                        Log.getStackTraceString(e2)
                    )
                }
            }
            1 -> {
                ((target) as l_2).b.javaClass
            }
            2 -> {
                val v = target as Zf.a_2
                val g = v.g
                g.javaClass
                val task: ag.b = ag.d_2(g)
                val queue = g.b
                // The task is linked to its queue before it is added to the deque.
                task.a = queue
                (queue.b as ArrayDeque<ag.b>).add(task)
                // nothing running yet: start the next queued task
                if (queue.c == null) {
                    queue.a()
                }
            }
            3 -> {
                val v = target as w_2
                kD.a
                val collector = v.b.a.g0
                collector.y(collector.B(), 1016, lq(
                    10
                ))
            }
            4 -> {
                (target as bc_2).d()
            }
            5 -> {
                (target as UD).zza(Xy(3))
            }
            6 -> {
                (target as nx).a()
            }
            7 -> {
                val v = target as XH
                v.d.K(QI.d(6, null, null))
            }
            8 -> {
                val s10 = target as S10
                s10.y(s10.w(), 1028, ux(9))
                s10.f.d()
            }
            else -> {
                val v = target as V_2
                // This proceeds only when v.b is set and at least one of v.j() or v.k() returns
                // false.
                if (v.b && (!v.j() || !v.k())) {
                    if (lc_2.b.c() as Boolean) {
                        // v.e is created only while holding v.a, so two callers passing through
                        // here cannot both create it.
                        synchronized(v.a) {
                            // Nothing is started when there is no main looper.
                            if (Looper.getMainLooper() != null) {
                                if (v.e == null) {
                                    v.e = S8_2()
                                }
                                val hashThread = v.e!!
                                // the thread is started only once
                                val alreadyStarted = synchronized(hashThread.c) {
                                    if (hashThread.a) {
                                        mc.k_2.b("Content hash thread already started, quitting...")
                                        true
                                    } else {
                                        hashThread.a = (true)
                                        false
                                    }
                                }
                                if (!alreadyStarted) {
                                    hashThread.start()
                                }
                                mc.k_2.f("start fetching content...")
                            }
                        }
                    }
                }
            }
        }
    }
}
