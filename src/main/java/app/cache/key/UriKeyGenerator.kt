/*
 * Keys a Uri by its string form, except android.resource Uris, which also carry the current
 * night-mode bits so day and night variants key apart.
 */
package app.cache.key

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import app.cache.request.KeyContext

internal class UriKeyGenerator : KeyGenerator<Uri> {

    override fun key(model: Uri, context: KeyContext): String {
        // With night mode on, uiMode and UI_MODE_NIGHT_MASK gives 0x20, so the key ends in "-32";
        // off gives "-16".
        return if (model.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val configuration = context.context.resources.configuration
            // Resource keys depend on the night mode bits of the configuration.
            "$model-${configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            model.toString()
        }
    }
}
