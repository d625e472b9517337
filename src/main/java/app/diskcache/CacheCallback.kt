package app.diskcache

import java.io.IOException
import g1.A_2
import g1.u_2
import g1.x_2
import l0.Q0_2
import motion.c_2
import motion.f_2
import motion.j_2

// Callback whose behaviour is selected by kind.
class CacheCallback(
    val payload: Any,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kind 0 handles I/O failures: the argument must be an IOException, and its only effect is
        // raising the journal's error flag.
        0 -> {
            p1 as IOException
            (payload as DiskJournal).hasJournalErrors = true
            Unit
        }
        1 -> {
            p1 as A_2
            p1.a(u_2.a_5, Pc.a_2.q(payload as String))
            x_2.d(p1, 5)
            Unit
        }
        else -> {
            // Packs the pixel value into the upper half and zero into the lower half.
            j_2(
                ((p1 as c_2).b1(((payload as Q0_2<*>).value as f_2).a).toLong() shl 32) or (0L and 0xFFFFFFFFL)
            )
        }
    }

}
