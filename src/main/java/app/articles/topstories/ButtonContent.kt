/*
 * Draws the localized try-again text inside a button row, styled with the text style read from the
 * current composition local, and leaves the previous output in place when the composer reports it
 * can skip.
 */
package app.articles.topstories

import androidx.compose.runtime.Composer
import com.bravevan.myapplication.R
import layout.ButtonRowScope
import material.TextComposables
import material.TextStyleData
import material.TextStyleFactory
import resources.StringResources

object ButtonContent : Function3<ButtonRowScope, Composer, Int, Unit>
    {
        override fun invoke(scope: ButtonRowScope, composer: Composer, flags: Int) {
            // Skips only when masking with 0x11 leaves exactly 16: flags 0x10 gives 16 and skips,
            // while 0x11 gives 17 and draws the text again.
            if ((flags and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextComposables.text(
                    StringResources.stringResource(composer, R.string.try_again),
                    null,
                    (composer.consume(TextStyleFactory.local) as TextStyleData).style,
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
                    composer,
                    0x0,
                    0x0,
                    0x1FFFA
                )
            }
        }
    }
