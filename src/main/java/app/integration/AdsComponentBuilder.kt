/*
 * Builds objects from whatever the untyped target field holds, so each method expects a different
 * type there. build expects an Android Context and fills a component's fields in dependency order.
 * parseNamedEntities expects a Json instance. h expects a p_2 loader and installs a new A_2 on it.
 * Callers must set target to the matching type first, or the cast fails with a ClassCastException.
 */
package app.integration

import Rb.k_2
import Rb.n_2
import Rb.v_2
import Sb.h_2
import Sb.j_2
import Wb.e_2
import Xb.l_2
import Yb.f_2
import Yb.o_2
import Yb.x_2
import android.content.Context
import com.bravevan.cache.database.entities.taxonomy.NamedEntity
import com.google.ads.interactivemedia.v3.impl.A_2
import com.google.ads.interactivemedia.v3.impl.data.zzbv
import com.google.ads.interactivemedia.v3.impl.data.zzcf
import com.google.ads.interactivemedia.v3.impl.p_2
import com.google.ads.interactivemedia.v3.impl.z_2
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import pd.i_2

class AdsComponentBuilder : pd.d_2 {

    @JvmField
    var target: Any? = null

    /** Wires the component's providers from the context held in [target]. */
    fun build(): k_2 {
        // A null target throws IllegalStateException naming the Context class, while a non-Context
        // value fails at the cast instead.
        val context = target as Context?
            ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val component = k_2()
        component.a = Tb.a_2.a(n_2.a_2.a)
        val contextInstance = Tb.c_2(context)
        component.b = contextInstance
        val contextDerived = h_2(contextInstance)
        component.c = Tb.a_2.a(j_2(contextInstance, contextDerived))
        // Later steps read component.b and component.d back from the component, so these
        // assignments must run before them.
        component.d = x_2(component.b)
        val storeProvider = Tb.a_2.a(f_2(component.b))
        component.A = storeProvider
        val eventStore = Tb.a_2.a(o_2(component.d, storeProvider))
        component.V = eventStore
        val timeSource = Wb.d_2()
        val contextRef = component.b
        val scheduler = e_2(contextRef, eventStore, timeSource)
        val executor = component.a
        val registry = component.c
        val defaultScheduler = Wb.b(executor, registry, scheduler, eventStore, eventStore)
        val uploader = Xb.j_2(contextRef, registry, eventStore, scheduler, executor, eventStore, eventStore)
        val workInitializer = l_2(executor, eventStore, scheduler, eventStore)
        component.W = Tb.a_2.a(v_2(defaultScheduler, uploader, workInitializer))
        return component
    }

    /**
     * The decoded value is cast to a nullable List, so its elements reach the caller untyped.
     */
    fun parseNamedEntities(json: String): List<*>? =
        (target as Json).decodeFromString(sk.a_2.d(ListSerializer(NamedEntity.serializer())), json) as List<*>?

    override fun h(task: i_2) {
        val loader = target as p_2
        val config = loader.o.a.j() as zzcf
        val data = loader.n.a.j() as zzbv?
        val provider: z_2 = if (config.enableGks) {
            M.c_2(loader.g, data)
        } else {
            F0.a_2(7)
        }
        loader.p = A_2(loader, loader.l, provider)
    }
}
