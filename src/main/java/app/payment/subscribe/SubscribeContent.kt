package app.payment.subscribe

import androidx.compose.runtime.a_2
import app.actions.ChangeActionListener
import app.debug.DelegatingLambda
import app.subscription.SignInPrompt
import com.bravevan.myapplication.ui.payment.SubscribeFragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

/**
 * Builds the sign-in prompt with its two actions taken from the fragment.
 */
class SubscribeContent(
    val fragment: SubscribeFragment
) : Function2<a_2, Int, Unit> {
    override fun invoke(composer: a_2, changed: Int) {
        // Skips recomposition when nothing changed and skipping is allowed.
        if ((changed and 3) == 2 && composer.s()) {
            composer.w()
        } else {
            // Both actions are remembered and rebuilt only when the fragment instance changes
            composer.K(1397081833)
            val fragmentChanged = composer.k(fragment)
            var primaryAction = composer.f()
            val empty = a_2.a_3.a
            // A fresh action is also made on first composition, when the remembered slot is still
            // empty.
            if (fragmentChanged || primaryAction === empty) {
                primaryAction = ChangeActionListener(fragment, 1)
                composer.D(primaryAction)
            }
            val onPrimary = primaryAction as Function0<Unit>
            composer.C()
            // Each action uses its own group key so the two remembered values stay in separate
            // slots.
            composer.K(1397086123)
            val fragmentChangedAgain = composer.k(fragment)
            var secondaryAction = composer.f()
            if (fragmentChangedAgain || secondaryAction === empty) {
                secondaryAction = DelegatingLambda(1, fragment)
                composer.D(secondaryAction)
            }
            val onSecondary = secondaryAction as Function0<Unit>
            composer.C()
            // The primary action is passed first and the secondary second, matching the prompt's
            // parameter order.
            SignInPrompt(onPrimary, onSecondary, composer, 0)
        }
    }

}
