/*
 * Renders the subscribe screen's sign-in prompt with two click actions bound to the fragment. Each
 * action is kept in composition memory in its own replace group and rebuilt only when the fragment
 * instance changes or nothing is stored yet, so recompositions reuse the same lambdas.
 */
package app.payment.subscribe

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.actions.ChangeActionListener
import app.debug.DelegatingLambda
import app.subscription.SignInPrompt
import com.bravevan.myapplication.ui.payment.SubscribeFragment

class SubscribeContent(
    val fragment: SubscribeFragment
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Low bits equal to 2 while skipping is allowed mean no input changed, so the earlier
        // output is kept.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Both actions are remembered and rebuilt only when the fragment instance changes
            composer.startReplaceGroup(1397081833)
            val fragmentChanged = composer.changed(fragment)
            var primaryAction = composer.rememberedValue()
            val empty = Composer.Empty
            // Composer.Empty marks a slot with nothing remembered, so the first composition always
            // builds the action.
            if (fragmentChanged || primaryAction === empty) {
                primaryAction = ChangeActionListener(fragment, 1)
                composer.updateRememberedValue(primaryAction)
            }
            val onPrimary = primaryAction as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(1397086123)
            val fragmentChangedAgain = composer.changed(fragment)
            var secondaryAction = composer.rememberedValue()
            if (fragmentChangedAgain || secondaryAction === empty) {
                secondaryAction = DelegatingLambda(1, fragment)
                composer.updateRememberedValue(secondaryAction)
            }
            val onSecondary = secondaryAction as () -> Unit
            composer.endReplaceGroup()
            // Both cached actions go to the prompt, which is composed in this composer's current
            // group.
            val prompt: @Composable () -> Unit = { SignInPrompt(onPrimary, onSecondary) }
            @Suppress("UNCHECKED_CAST")
            (prompt as (Composer, Int) -> Unit)(composer, 0)
        }
    }

}
