package app.stories2

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.text.AnnotatedString
import nl.adaptivity.xmlutil.SimpleNamespaceContext

/**
 * Callback shared by two uses: kind 0 opens the "URL" annotation at the given offset
 * in a custom tab; any other kind tells whether the namespace entry at the given
 * index equals the given string.
 */
class SpanClickAction(val kind: Int,
    val target :Any,
    val argument :Any): (Int) -> Any {

    /**
     * The casts throw if target and argument do not match the kind. Kind 0 needs an
     * AnnotatedString and a Context; any other kind needs a SimpleNamespaceContext and a String.
     */
    override fun invoke(index :Int):Any {
        when(kind){
            0 -> {
                (target as AnnotatedString).getStringAnnotations(
                    tag = "URL",
                    start = index,
                    end = index
                ).firstOrNull()?.let { annotation ->
                    CustomTabsIntent.Builder().build().launchUrl(argument as Context, Uri.parse(annotation.item))
                }
                // Kind 0 returns Unit whether or not a URL annotation was found at the index.
                return Unit
            }
            else -> return (target as SimpleNamespaceContext).a(index) == argument as String
        }
    }
}
