/*
 * Holds one composable button label: ButtonContentLambda draws it, and primaryButtonStyle is what
 * t0.b returns when given that lambda, a fixed integer key and false.
 */
package app.storydetails

import P.H_2
import androidx.compose.runtime.a_2
import h0.H1_2

object ButtonStyles {
    /**
     * Composable lambda for the button's content
     */
    val primaryButtonStyle = t0.b(1964571824, ButtonContentLambda, false)

    /**
     * Button content: a text label from a string resource, styled from the current typography
     */
    object ButtonContentLambda : Function3<H_2, a_2, Int, Unit> {
        override fun invoke(p1: H_2, p2: a_2, p3: Int) {
            // The label is drawn when p3 masked with 0x11 is anything but 16, or when p2.s()
            // returns false; e.g. p3 = 17 gives 17, so the label is drawn whatever p2 reports.
            when ((p3 and 0x11 != 16) || !p2.s()) {
                true -> {
                    H1_2.b(
                        ii.u_2.i(p2, 2132017616),
                        null,
                        (p2.v(h0.t_2.a_5) as h0.s_2).p,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        p2,
                        0,
                        0,
                        131066
                    )
                }

                else -> {
                    // Reached only when the masked value is exactly 16 and p2.s() is true, so no
                    // label call is made.
                    p2.w()
                }
            }
        }
    }
}
