package app.payment.subscribe

import P.H_2
import androidx.compose.runtime.a_2
import h0.H1_2
import h0.s_2
import h0.t_2
import kotlin.jvm.functions.Function3

/**
 * Holds the two button labels as composable lambdas, each wrapped once with a fixed key so they
 * are built a single time and reused.
 */
object PaymentComposables {
    val createAccountButton = t0.b(
        441398207,
        CreateAccountButtonContent,
        false,
    )

    val maybeLaterButton = t0.b(
        -494534958,
        MaybeLaterButtonContent,
        false,
    )

    object CreateAccountButtonContent : Function3<H_2, a_2, Int, Unit> {
        override fun invoke(scope: H_2, composer: a_2, changed: Int) {
            // When the change flags say nothing relevant changed and the composer can skip, the
            // label is skipped instead of redrawn.
            if ((changed and 0x11) == 0x10 && composer.s()) {
                composer.w()
            } else {
                // Adds vertical padding of 8 around the label.
                val modifier = androidx.compose.foundation.layout.e_2.f(z0.i_2.a_2.a, 0f, 8, 1)
                val tv_variant = (composer.v(t_2.a_5) as s_2).p
                H1_2.b(
                    "Create Account", modifier, tv_variant, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 54, 0, 131064
                )
            }
        }
    }

    object MaybeLaterButtonContent : Function3<H_2, a_2, Int, Unit> {
        override fun invoke(scope: H_2, composer: a_2, changed: Int) {
            if ((changed and 17) == 16 && composer.s()) {
                composer.w()
            } else {
                // Uses a different text style from the create-account label.
                val tv_variant = (composer.v(t_2.a_5) as s_2).q
                H1_2.b(
                    "Maybe Later", null, tv_variant, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 6, 0, 131066
                )
            }
        }
    }
}
