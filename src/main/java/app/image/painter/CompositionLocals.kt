/*
 * Holds the composition local for an ImageLoader, which defaults to null through NullProvider.
 */
package app.image.painter

import androidx.compose.runtime.staticCompositionLocalOf
import coil.ImageLoader

internal object CompositionLocals {
    val localImageLoader = staticCompositionLocalOf<ImageLoader?>(NullProvider.INSTANCE)
}
