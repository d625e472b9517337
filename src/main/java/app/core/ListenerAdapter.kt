/*
 * Adapts one object to several unrelated callback interfaces through two untyped slots, first and
 * second. Each callback casts those slots to the types it needs, so an instance serves only the
 * callbacks whose casts match how it was built; any other call throws ClassCastException. Ping
 * sending builds a task from a context and a string. Purchase queries complete a billing manager's
 * pending result. The ad callbacks pass a UD handler and an Rq parent through chains and tasks run
 * on executors.
 */
package app.core

import android.content.Context
import android.util.SparseArray
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.internal.util.client.zzt
import com.google.android.gms.internal.ads.DQ
import com.google.android.gms.internal.ads.EQ
import com.google.android.gms.internal.ads.FQ
import com.google.android.gms.internal.ads.HQ
import com.google.android.gms.internal.ads.Iv
import com.google.android.gms.internal.ads.J10
import com.google.android.gms.internal.ads.L10
import com.google.android.gms.internal.ads.M10
import com.google.android.gms.internal.ads.Nq
import com.google.android.gms.internal.ads.Oq
import com.google.android.gms.internal.ads.Pq
import com.google.android.gms.internal.ads.Q40
import com.google.android.gms.internal.ads.Qq
import com.google.android.gms.internal.ads.Rq
import com.google.android.gms.internal.ads.S10
import com.google.android.gms.internal.ads.UD
import com.google.android.gms.internal.ads.u7_2
import com.google.android.gms.internal.ads.xk_2
import com.revenuecat.purchases.CustomerInfo
import java.util.concurrent.atomic.AtomicInteger
import adutil.AdUtil
import adutil.PingTask
import adruntime.AdRuntime
import pings.PingSender
import purchases.PurchasesListener
import futures.ListenerKey
import pairs.KeyValuePair
import billing.BillingManager
import app.layout.TaskRunnable
import app.dispatch.OfflinePingDispatcher

class ListenerAdapter(val first: Any?, val second: Any?) : DQ, Iv, PingSender, PurchasesListener {
    override fun sendPing(p0: String?): zzt? {
        val config = AdUtil.sharedConfig
        // AdRuntime.instance must already be set; the !! throws otherwise, before any ping task is
        // built.
        val util: AdUtil = AdRuntime.instance!!.util
        PingTask(first as Context, second as String?, p0, null).send()
        return zzt.SUCCESS
    }

    override fun b(p0: Any?) {
        val result = p0 as Nq
        val impl = first as UD
        val parent = second as Rq
        val executorInstance = parent.a
        val entries = result.a
        // With no entries there is nothing to chain, so only TaskRunnable(impl, 5) is queued on
        // the parent's executor.
        if (entries == null || entries.isEmpty()) {
            executorInstance.execute(TaskRunnable(impl, 5))
            return
        }

        var chain: ListenerKey = HQ.b
        // Each entry wraps the chain built so far in two more calls, so entries are attached in
        // list order and each builds on every earlier one. With three entries the chain starts at
        // HQ.b and passes through six FQ calls.
        for (entry in entries) {
            chain = FQ.m(FQ.g(chain, Throwable::class.java, Oq(impl), executorInstance), Pq(parent, impl, entry as ListenerKey), executorInstance)
        }
        // The final listener is attached only to the last chain value, after every entry has been
        // added, and is given the same executor.
        chain.addListener(EQ(0, chain, Qq(parent, impl)), executorInstance)
    }

    override fun onPurchasesQueried(
        result: BillingResult,
        purchases: List<Purchase>
    ) {
        val responseCode = result.responseCode
        val manager = first as BillingManager

        if (responseCode == 0) { // success
            val pair = KeyValuePair(purchases, second as CustomerInfo)
            manager.pending.complete(null, pair)
        } else {
            BillingManager.logError("Error trying to query purchases: $result")
        }
    }

    override fun zza(p0: kotlin.Throwable?) {
        (first as UD).zza(p0)
        // The handler hears about the failure first; only then is u7_2(parent, 3) queued on
        // xk_2.f.
        val parent = second as Rq
        xk_2.f.execute(u7_2(parent, 3))
    }

    override fun f(p0: Any?, size: Q40?) {
        val m10 = p0 as M10
        val state = (first as S10).e
        val token = OfflinePingDispatcher()
        token.source = size

        // size must be non-null despite its nullable type, and state must be non-null for the
        // lookups below; either !! throws otherwise.
        val keyCount = size!!.a.size()
        val keys = SparseArray<L10>(keyCount)
        var i = 0
        while (i < keyCount) {
            val key: Int = size.a(i)
            val l10 = state!!.get(key) as L10
            // Each key read from size is looked up in state and stored under that same key. With
            // keys 3 and 7, the array holds state's L10 values for 3 and 7, in index order.
            keys.append(key, l10)
            i++
        }
        token.request = keys
        m10.n(second as J10?, token)
    }

    constructor() : this(AtomicInteger(), AtomicInteger())

    /**
     * The arguments are swapped so first holds the UD callback and second the Rq parent, the
     * layout that b and zza cast to.
     */
    constructor(parent: Rq?, callback: UD?) : this(callback, parent)
}
