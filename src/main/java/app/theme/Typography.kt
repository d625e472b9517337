package app.theme

import G0.S_2
import h0.s_2
import h0.t_2

object Typography {

    // Zero arguments are unused slots; the last two values are flag masks
    val primaryStyle: s_2 = t_2.b(
        S_2.e, S_2.c,
        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
        S_2.b, 0L, S_2.b, S_2.e,
        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
        -106500, 15
    )

    val secondaryStyle: s_2 = t_2.e(
        S_2.b, S_2.d,
        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
        S_2.e, 0L, S_2.e, S_2.b,
        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
        -106500, 15
    )
}
