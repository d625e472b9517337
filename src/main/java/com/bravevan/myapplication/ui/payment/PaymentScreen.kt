package com.bravevan.myapplication.ui.payment

import h0.U0_2
import h0.s_2
import h0.t_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView

/**
 * Root content for the post-subscribe login screen, which draws a surface in the theme background
 * color around the benefits content.
 */
class PaymentScreen(
    @JvmField val composeView: ComposeView,
    @JvmField val fragment: PostSubscribeLoginFragment,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val backgroundColor = (composer.consume(t_2.a_5) as s_2).p
            // The content lambda is wrapped under a fixed key, so the composition identifies it
            // the same way on every recomposition.
            U0_2.a(
                A7.c_2.q(
                    f_2.a.f(f_2.b),
                    X.f_2.a(16f)
                ),
                null,
                backgroundColor,
                0L,
                0.0f,
                0.0f,
                null,
                t0.c_2.b(769019163, PaymentBenefitsContent(composeView, fragment), composer),
                composer,
                12582912,
                122
            )
        }
    }
}
