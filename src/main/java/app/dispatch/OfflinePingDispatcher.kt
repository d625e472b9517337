/*
 * Groups several callbacks in one class, each reading source and request as a different type: a
 * database task buffering an offline ping, a runnable scheduling the next data upload, a flag
 * lookup and an event forwarder. The no-argument constructor leaves both fields null, so these
 * entry points need the two-argument form.
 */
package app.dispatch

import B3.Scheduler
import Q9.DatabaseTask
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.RemoteException
import com.google.android.gms.internal.ads.PA
import com.google.android.gms.internal.ads.Q40
import com.google.android.gms.internal.ads.QA
import com.google.android.gms.internal.ads.ch_2
import com.google.android.gms.internal.ads.tJ
import dc.Event
import hc.StoryDatabase
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import lc.S_2
import lc.b0_2
import mc.AppComponent
import oc.Task

class OfflinePingDispatcher : DatabaseTask, Task, tJ {

    var source: Any? = null
    var request: Any? = null

    constructor() : super()
    constructor(source: Any?, request: Any?) : super() {
        this.source = source
        this.request = request
    }

    override fun execute(p1: Any?): Any? {
        val db = p1 as SQLiteDatabase?
        val store = source as PA
        val qa = request as QA
        val contentValues = ContentValues()
        contentValues.put("timestamp", qa.a)
        contentValues.put("gws_query_id", qa.b)
        contentValues.put("url", qa.c)
        // Stored one below qa.d, so a d of 1 is saved as 0.
        contentValues.put("event_state", qa.d - 1)
        // A null database throws here before anything is inserted.
        db!!.insert("offline_buffered_pings", null, contentValues)
        val utils = StoryDatabase.B.c
        val context = store.a
        val pingSender = b0_2.a(context)
        if (pingSender != null) {
            try {
                pingSender.zze(Qc.b(context))
            } catch (e: RemoteException) {
                S_2.l("Failed to schedule offline ping sender.", e)
            }
        }
        return null
    }

    override fun run() {
        val backoffState = request as BackoffState
        val unit = TimeUnit.MILLISECONDS
        // The delay comes from the BackoffState that the kind 0 ActionHandler branch grows or
        // shrinks after each upload outcome.
        Scheduler.schedule(
            source as ScheduledThreadPoolExecutor,
            "Data upload",
            backoffState.delayMs,
            backoffState)
    }

    fun isFlagSet(i: Int): Boolean {
        return (source as Q40).a.get(i)
    }

    override fun onEvent(event: Event) {
        try {
            (source as ch_2).t(event.payload())
        } catch (e: RemoteException) {
            AppComponent.e("", e)
        }
    }
}
