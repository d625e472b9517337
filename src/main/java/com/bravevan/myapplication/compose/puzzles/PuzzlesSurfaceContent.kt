/*
 * Draws the outer frame of the puzzles screen: an invokable composable body wraps a clipped,
 * full-width Surface, and the Surface's content lambda calls the fragment's PuzzlesNavHost. The
 * fragment supplies the navigation content, and this class supplies only the shape and the colors.
 */
package com.bravevan.myapplication.compose.puzzles

import A7.ShapeModifiers
import X.FixedCornerSize
import X.RoundedShape
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import h0.SurfaceKt
import h0.TextStyleFactory
import t0.ComposeLambdaFactory

class PuzzlesSurfaceContent(
    private val fragment: PuzzlesFragment
) : Function2<Composer, Int, Unit> {
    /**
     * Both this body and the inner content lambda skip their work when the low two bits of the
     * changed flags equal 2 and the composer reports skipping. Otherwise they emit their content.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // The content color is read from the current LocalTextStyleData, and Color(0) gives the
        // surface a fully transparent background.
        if ((changed and 3) != 2 || !composer.skipping) {
            // Full-width surface with rounded top corners hosting the puzzles content
            SurfaceKt.Surface(
                ShapeModifiers.clip(
                    Modifier.fillMaxWidth(),
                    RoundedShape(
                        FixedCornerSize(16.dp),
                        FixedCornerSize(16.dp),
                        FixedCornerSize(0.dp),
                        FixedCornerSize(0.dp)
                    )
                ),
                null,
                composer.consume(TextStyleFactory.LocalTextStyleData)
                    .color,
                Color(0),
                0.dp,
                0.dp,
                null,
                ComposeLambdaFactory.create(
                    1022081594,
                    { contentComposer: Composer, contentChanged: Int ->
                        if ((contentChanged and 3) == 2 && contentComposer.skipping) {
                            contentComposer.skipToGroupEnd()
                        } else {
                            // The fragment renders its navigation host inside the surface,
                            // receiving the inner composer and zero changed flags.
                            fragment.PuzzlesNavHost(contentComposer, 0)
                        }
                    },
                    composer
                ),
                composer,
                12582912,
                122
            )
        } else {
            // Skipping keeps whatever this group emitted before.
            composer.skipToGroupEnd()
        }
    }
}
