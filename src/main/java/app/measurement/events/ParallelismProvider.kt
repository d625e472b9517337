/*
 * Serves at once as a J_2 value source, an o_2 whose methods do nothing, and an AdapterProvider.
 * Each zza_3 path touches L_2.a before reading from h5_2.b, and the companion validates a
 * parallelism level.
 */
package app.measurement.events

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.internal.measurement.h5_2

import app.analytics.tracking.AnalyticsTracker
import app.measurement.events.J_2
import app.measurement.events.L_2
import k3.H_2
import k3.C_2
import k3.k_2
import k3.o_2
import s7.AdapterProvider
import u7.AdapterFactory
import u7.DefaultAdapterFactory

class ParallelismProvider(val mode: Int) : J_2, o_2, AdapterProvider {
    /**
     * Mode 0 reads K(); every other mode reads z0().
     */
    override fun zza_3(): Any? = when (mode) {
        0 -> {
            L_2.a
            h5_2.b.get().K()
        }
        else -> {
            L_2.a
            h5_2.b.get().z0()
        }
    }

    override fun i() = Unit

    /**
     * Returns a fresh k_2 on every call and ignores both arguments.
     */
    override fun o(first: Int, second: Int): H_2 = k_2()

    override fun s(value: C_2) = Unit

    /**
     * Only analytics and view are used; recyclerView, sectionUrl and openArticle have no effect on
     * the factory.
     */
    override fun createAdapter(
        analytics: AnalyticsTracker,
        recyclerView: RecyclerView,
        sectionUrl: String,
        view: View?,
        openArticle: Function1<*, *>
    ): AdapterFactory = DefaultAdapterFactory(analytics, Ck.d_2.b(view))

    companion object {
        const val DEFAULT_LEVEL = 0
        fun checkParallelism(parallelism: Int) {
            // A level of zero or any negative level throws IllegalArgumentException, with the
            // level in the message.
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
        }
    }
}
