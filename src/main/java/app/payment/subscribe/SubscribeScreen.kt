package app.payment.subscribe

import app.theme.Typography
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import com.bravevan.myapplication.ui.payment.SubscribeFragment

/**
 * Wraps the subscribe content in a theme whose colours depend on the system dark mode.
 */
class SubscribeScreen(
    val fragment: SubscribeFragment
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The theme and its content are drawn in this composer's group.
            val theme: @Composable () -> Unit = {
                MaterialTheme(
                    when {
                        isSystemInDarkTheme() -> {
                            Typography.primaryStyle
                        }

                        else -> {
                            Typography.secondaryStyle
                        }
                    },
                    content = { SubscribeContent(fragment)(currentComposer, 0) }
                )
            }
            @Suppress("UNCHECKED_CAST")
            (theme as (Composer, Int) -> Unit)(composer, 0)
        }
    }

}
