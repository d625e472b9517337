/*
 * Builds a Coil AsyncImagePainter inside composition from any image model. It first settles on an
 * ImageLoader, then turns the model into an ImageRequest and rejects data kinds it does not load.
 * Finally it remembers one painter and refreshes that painter's settings on every recomposition.
 */
package app.image.painter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.request.ImageRequest

object AsyncImagePainters {

    @Composable
    fun rememberImagePainter(
        data: Any,
    ): AsyncImagePainter {
        // A loader provided through CompositionLocals wins; otherwise one process-wide loader is
        // shared through ImageLoaderSingleton.
        val imageLoader = CompositionLocals.localImageLoader.current ?: run {
            val context = LocalContext.current
            ImageLoaderSingleton.imageLoader ?: run {
                synchronized(ImageLoaderSingleton.lock) {
                    // Checked again under the lock so that two threads which both saw null create
                    // only one loader.
                    ImageLoaderSingleton.imageLoader ?: run {
                        // An Application that implements ImageLoaderFactory supplies its own
                        // configured loader; otherwise a default one is built from the context.
                        val newImageLoader = (context.applicationContext as? ImageLoaderFactory)
                            ?.newImageLoader()
                            ?: ImageLoader.Builder(context).build()
                        ImageLoaderSingleton.imageLoader = newImageLoader
                        newImageLoader
                    }
                }
            }
        }
        val request = data.let { model ->
            if (model is ImageRequest) {
                model
            } else {
                val context = LocalContext.current
                // Keyed on context and model, so the request is rebuilt only when either of them
                // changes.
                remember(context, model) { ImageRequest.Builder(context).data(model).build() }
            }
        }
        // A Builder is rejected outright, while bitmaps, vectors and painters are passed to
        // unsupportedData.
        when (request.data) {
            is ImageRequest.Builder -> throw IllegalArgumentException(
                "Unsupported type: ImageRequest.Builder. Did you forget to call ImageRequest.Builder.build()?"
            )
            is ImageBitmap -> unsupportedData("ImageBitmap")
            is ImageVector -> unsupportedData("ImageVector")
            is Painter -> unsupportedData("Painter")
        }
        if (request.target != null) {
            throw IllegalArgumentException("request.target must be null.")
        }
        // Remembered without keys, so later calls reuse this instance and only the assignments
        // below change it.
        val painter = remember { AsyncImagePainter(request, imageLoader) }
        painter.transform = AsyncImagePainter.DefaultTransform
        painter.contentScale = ContentScale.Fit
        painter.filterQuality = FilterQuality.Low
        painter.isPreview = LocalInspectionMode.current
        painter.imageLoader = imageLoader
        painter.request = request
        painter.onRemembered()
        return painter
    }
}
