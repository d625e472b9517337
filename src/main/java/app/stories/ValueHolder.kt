/*
 * Wraps a single object and implements several interfaces by casting that object to whatever type
 * each method needs, so every method works only when the wrapped object is of that type. The
 * secondary constructors only decide what gets wrapped.
 */
package app.stories

import I.C_2
import I.D_2
import I.r_2
import com.google.android.gms.internal.ads.Cj_2
import com.google.android.gms.internal.ads.DQ
import com.google.android.gms.internal.ads.EN
import com.google.android.gms.internal.ads.Hp
import com.google.android.gms.internal.ads.Hq
import com.google.android.gms.internal.ads.IN
import com.google.android.gms.internal.ads.ND
import com.google.android.gms.internal.ads.S00
import com.google.android.gms.internal.ads.SD
import com.google.android.gms.internal.ads.St
import com.google.android.gms.internal.ads.Y1
import com.google.android.gms.internal.ads.qv
import com.google.android.gms.internal.ads.ud_2
import com.google.android.gms.internal.ads.x10
import com.google.android.gms.internal.ads.xN
import ee.h_2
import repository.StoryDetailsRepository

class ValueHolder(val topStoriesRepository: Any) : r_2, DQ, SD, IN, qv {
    /**
     * The Int argument is not used.
     */
    constructor(a: x10, i: Int) : this(a as Any)

    override fun a(o: Any?) {
        val ud = o as ud_2
        val i = S00.L0
        val pg = (topStoriesRepository as x10).a
        ud.p()
    }

    override fun b(o: Any?) {
        val v = o as Void?
        Cj_2.l.remove(topStoriesRepository as h_2)
    }

    override fun c(hp: Hp, sequence: CharSequence): Iterator<*> {
        val patternHolder = topStoriesRepository as xN
        return EN(sequence, Y1(patternHolder.b.matcher(sequence)))
    }

    override fun e(hq: Hq) {
        val nd = topStoriesRepository as ND
        val st = hq as St
        // Z is set and st.a() runs while holding the wrapped object's monitor, the same monitor
        // zza() holds when it clears Z.
        synchronized(nd) {
            (topStoriesRepository as ND).Z = st
            st.a()
        }
    }

    override fun get(i: Int): C_2 {
        // The index is ignored and the wrapped object itself is returned.
        return topStoriesRepository as D_2
    }

    override fun zza(e: Throwable) {
        Cj_2.l.remove(topStoriesRepository as h_2)
    }

    override fun zza() {
        val nd = topStoriesRepository as ND
        synchronized(nd) {
            (topStoriesRepository as ND).Z = null
        }
    }

    constructor(storyDetailsRepository: StoryDetailsRepository) : this(storyDetailsRepository as Any)

    /**
     * Wraps a new D_2 built from the two floats and a fixed third value of 0.01f.
     */
    constructor(f: Float, f2: Float) : this(D_2(f, f2, 0.01f))
}
