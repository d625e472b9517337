package app.payment.subscribe

import app.theme.Typography
import androidx.compose.runtime.a_2
import com.bravevan.myapplication.ui.payment.SubscribeFragment
import com.google.android.gms.internal.measurement.J2_2
import h0.X_2
import kotlin.jvm.functions.Function2
import t0.c_2

/**
 * Wraps the subscribe content in a theme whose typography depends on the composer check.
 */
class SubscribeScreen(
    val fragment: SubscribeFragment
) : Function2<a_2, Int, Unit> {
    override fun invoke(composer: a_2, changed: Int) {
        if ((changed and 3) == 2 && composer.s()) {
            composer.w()
        } else {
            // The content lambda is keyed once so it is reused across recompositions.
            X_2.a(
                when {
                    J2_2.p(composer) -> {
                        Typography.primaryStyle
                    }

                    else -> {
                        Typography.secondaryStyle
                    }
                },
                null,
                null,
                c_2.b(863928269, SubscribeContent(fragment), composer),
                composer,
                3072,
                6
            )
        }
    }

}
