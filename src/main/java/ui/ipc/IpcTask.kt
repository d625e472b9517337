/*
 * Runs one of four jobs on a worker thread, chosen by mode, and casts payload to the type that job
 * needs. Mode 0 drains a messenger connection's request queue, turning each request into an
 * android Message. Mode 1 runs tasks from a runner until none is left, with optional timing logs.
 * Mode 2 turns a stored referrer into one analytics event. Any other mode copies one field of the
 * payload into another.
 */
package ui.ipc

import Ec.s_2
import Ec.v_2
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import com.google.android.gms.internal.play_billing.S0_2
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import app.measurement.events.G1_2
import app.measurement.events.H0_2
import app.measurement.events.S1_2

/**
 * The payload must match the mode: s_2 for 0, e_2 for 1, G1_2 for 2, S1_2 otherwise; a mismatch
 * throws ClassCastException.
 */
class IpcTask(val payload: Any?, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            // The loop ends only through a return inside the lock below or through an exception.
            0 -> while (true) {
                val connection = payload as s_2
                // Takes the next queued request while connected, or stops when nothing is left.
                val request: v_2 = synchronized(connection) {
                    // A connection state other than 2 ends the task without sending anything.
                    if (connection.a != 2) {
                        return
                    }
                    // An empty queue calls connection.c() before returning, so the connection is
                    // told that nothing remains.
                    if (connection.d.isEmpty()) {
                        connection.c()
                        return
                    }
                    val next = connection.d.poll() as v_2
                    // The request is stored under its id a, the same value sent as arg1 below, and
                    // an S0_2 for it is scheduled on f.b to run 30 seconds later.
                    connection.e.put(next.a, next)
                    connection.f.b.schedule(S0_2(1, connection, next), 30L, TimeUnit.SECONDS)
                    next
                }
                if (Log.isLoggable("MessengerIpcClient", 3)) {
                    Log.d("MessengerIpcClient", "Sending $request")
                }
                val client = connection.f
                val replyTo = connection.b
                val what = request.c
                val context = client.a
                // what comes from request.c, arg1 is the request id and replyTo is the
                // connection's messenger; the bundle carries the oneWay flag, the caller's package
                // name and the request data.
                val message = Message.obtain()
                message.what = what
                message.arg1 = request.a
                message.replyTo = replyTo
                val bundle = Bundle()
                bundle.putBoolean("oneWay", request.b())
                bundle.putString("pkg", context.packageName)
                bundle.putBundle("data", request.d)
                message.data = bundle
                try {
                    val messengers = connection.c
                    val messenger = messengers.a
                    // Messenger a is used when present and continue moves on to the next request;
                    // otherwise the request goes through b.a.
                    if (messenger != null) {
                        messenger.send(message)
                        continue
                    }
                    // This IllegalStateException is not a RemoteException, so it escapes run
                    // instead of reaching connection.a.
                    val wrapped = messengers.b ?: throw IllegalStateException("Both messengers are null")
                    wrapped.a.send(message)
                } catch (e: RemoteException) {
                    // A RemoteException passes its message to connection.a, and the loop then
                    // tries the next request.
                    connection.a(e.message)
                }
            }
            1 -> {
                val runner = payload as bl.e_2
                while (true) {
                    // runner.c() is called under the runner's lock and returns the next task, or
                    // null to end the loop.
                    val task = synchronized(runner) { runner.c() } ?: return
                    val queue = task.c!!
                    // Timing is measured only when FINE logging is on; otherwise startNs stays -1
                    // and is never read.
                    val loggable = bl.e_2.j.isLoggable(Level.FINE)
                    val startNs: Long
                    if (loggable) {
                        startNs = System.nanoTime()
                        bl.b.a(task, queue, "starting")
                    } else {
                        startNs = -1L
                    }
                    try {
                        try {
                            // If the task throws, runner.a.a(this) gets this Runnable first, then
                            // the outer catch logs the failure and rethrows, so one failing task
                            // ends the loop.
                            bl.e_2.a(runner, task)
                        } catch (e: Throwable) {
                            runner.a.a(this)
                            throw e
                        }
                    } catch (e: Throwable) {
                        if (loggable) {
                            bl.b.a(task, queue, "failed a run in " + bl.b.b(System.nanoTime() - startNs))
                        }
                        throw e
                    }
                    if (loggable) {
                        bl.b.a(task, queue, "finished run in " + bl.b.b(System.nanoTime() - startNs))
                    }
                }
            }
            2 -> {
                // H0_2.k, H0_2.i and H0_2.j are each called on a component just before it is used.
                val tracker = (payload as G1_2).i0
                val service = tracker.a
                val scheduler = service.Z
                H0_2.k(scheduler)
                scheduler.j()
                // Nothing below runs unless tracker.b() is true.
                if (tracker.b()) {
                    val cached = tracker.c()
                    val events = service.f0
                    val prefs = service.X
                    // The cached branch clears o0 and logs "_cmpx" with source and medium set to
                    // "(not set)", _cis set to "intent" and _cc set to 1.
                    if (cached) {
                        H0_2.i(prefs)
                        prefs.o0.b(null)
                        val bundle = Bundle()
                        bundle.putString("source", "(not set)")
                        bundle.putString("medium", "(not set)")
                        bundle.putString("_cis", "intent")
                        bundle.putLong("_cc", 1L)
                        H0_2.j(events)
                        events.u("auto", "_cmpx", bundle)
                    } else {
                        H0_2.i(prefs)
                        val referrerPref = prefs.o0
                        val referrer = referrerPref.a()
                        if (TextUtils.isEmpty(referrer)) {
                            val log = service.Y
                            H0_2.k(log)
                            log.X.a("Cache still valid but referrer not found")
                        } else {
                            // Integer division by 3600000 drops partial hours: p0 = 7200000 gives
                            // hours 2 and _cc = 3600000, while p0 = 5400000 gives hours 1 and _cc
                            // = 0.
                            val hours = prefs.p0.a() / 3600000L
                            val uri = Uri.parse(referrer)
                            val bundle = Bundle()
                            val pair = Pair<String?, Bundle>(uri.path, bundle)
                            // Every query parameter of the referrer URI is copied as a string into
                            // the event bundle.
                            for (name in uri.queryParameterNames) {
                                bundle.putString(name, uri.getQueryParameter(name))
                            }
                            pair.second.putLong("_cc", (hours - 1L) * 3600000L)
                            // The URI path becomes the event origin, or "app" when the URI has no
                            // path.
                            val origin = pair.first ?: "app"
                            H0_2.j(events)
                            events.u(origin, "_cmp", pair.second)
                        }
                        // The stored referrer is cleared whether or not it was empty.
                        referrerPref.b(null)
                    }
                    H0_2.i(prefs)
                    // p0 is reset to 0 on both branches once tracker.b() has passed.
                    prefs.p0.b(0L)
                }
            }
            else -> {
                // Fallback mode: copies a0 into V.
                val state = payload as S1_2
                state.V = state.a0
            }
        }
    }
}
