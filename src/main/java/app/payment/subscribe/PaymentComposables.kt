package app.payment.subscribe

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds the two button labels of the post-subscribe screen as composable lambdas, each built a
 * single time and reused.
 */
object PaymentComposables {
    // The compiled form wrapped each under its key (441398207, -494534958); the Compose compiler
    // wraps these lambdas itself.
    val createAccountButton: @Composable RowScope.() -> Unit = {
        CreateAccountButtonContent(this, currentComposer, 0)
    }

    val maybeLaterButton: @Composable RowScope.() -> Unit = {
        MaybeLaterButtonContent(this, currentComposer, 0)
    }

    object CreateAccountButtonContent : (RowScope, Composer, Int) -> Unit {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
            // When the change flags say nothing relevant changed and the composer can skip, the
            // label is skipped instead of redrawn.
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Adds vertical padding of 8 around the label, in the scheme's surface colour.
                val label: @Composable () -> Unit = {
                    Text("Create Account", Modifier.padding(vertical = 8.dp), MaterialTheme.colorScheme.surface)
                }
                @Suppress("UNCHECKED_CAST")
                (label as (Composer, Int) -> Unit)(composer, 0)
            }
        }
    }

    object MaybeLaterButtonContent : (RowScope, Composer, Int) -> Unit {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
            if ((changed and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Uses a different colour from the create-account label.
                val label: @Composable () -> Unit = {
                    Text("Maybe Later", color = MaterialTheme.colorScheme.onSurface)
                }
                @Suppress("UNCHECKED_CAST")
                (label as (Composer, Int) -> Unit)(composer, 0)
            }
        }
    }
}
