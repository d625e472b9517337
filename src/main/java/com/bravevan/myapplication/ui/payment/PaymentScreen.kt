/*
 * Acts as a composable content function in plain function form: invoke either skips its group or
 * composes a full-size Surface, clipped to 16 dp rounded corners, whose content is a new
 * PaymentBenefitsContent built from the same view and fragment.
 */
package com.bravevan.myapplication.ui.payment

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp

/**
 * Root content for the post-subscribe login screen, which draws a surface in the theme surface
 * color around the benefits content.
 */
class PaymentScreen(
    @JvmField val composeView: ComposeView,
    @JvmField val fragment: PostSubscribeLoginFragment,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer reports skipping, the whole
        // group is skipped, so nothing below is recomposed.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The child is invoked with changed 0, and 0 and 3 is 0, not 2, so the child's own
            // skip check never passes from here.
            val screen: @Composable () -> Unit = {
                val backgroundColor = MaterialTheme.colorScheme.surface
                Surface(
                    Modifier.fillMaxSize().clip(RoundedCornerShape(16.dp)),
                    color = backgroundColor,
                    content = { PaymentBenefitsContent(composeView, fragment)(currentComposer, 0) },
                )
            }
            @Suppress("UNCHECKED_CAST")
            (screen as (Composer, Int) -> Unit)(composer, 0)
        }
    }
}
