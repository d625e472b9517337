/*
 * Gathers unrelated helpers. The companion holds view-tree lookups, polymorphic JSON decoding from
 * a parsed tree, a table of input-type names, Compose pinning for lazy-layout items, rectangle
 * building and setting a request's URL. The instance methods build a site URL and make slugs. The
 * file-level suppression lets this code reach library-internal types such as JsonTreeDecoder,
 * RippleContainer and LazyLayoutPinnableItem. Constructors fix an integer mode, and only toString
 * reads it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.auth0

import config.AnalyticsConfig
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.material.ripple.RippleContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LocalPinnableContainer
import app.di.AppContext
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.takeFrom
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.internal.JsonTreeDecoder
import java.util.Locale
import java.util.regex.Pattern

// [mode] selects which of the behaviours below this instance provides.
public class ViewUtils(val mode: Int) {

    /**
     * A bare instance gets mode 9, which toString treats like any mode other than 20.
     */
    constructor() : this(9)

    /**
     * All four arguments are ignored; this constructor only fixes mode to 14.
     */
    constructor(appContext: AppContext,
                b: Any?,
                navExtensions: Any?, analyticsConfig: AnalyticsConfig) : this(14)

    companion object {
        // The five constants below all equal zero.
        const val unsetValue = 0
        const val initialValue: Int = 0x00000000
        const val defaultIndex: Int = 0x00000000
        const val zeroCode = 0
        const val emptyState = 0

        public fun <T> decodePolymorphic(
            jsonDecoder: Json,
            discriminatorKey: String,
            jsonObject: JsonObject,
            deserializationStrategy: DeserializationStrategy<T>
        ): T {
            // Decodes straight from the already-parsed JsonObject, with no text parsing. The
            // discriminator key is passed so the decoder knows which property carries the type
            // marker.
            val polymorphicDecoder = JsonTreeDecoder(
                jsonDecoder,
                jsonObject,
                discriminatorKey,
                deserializationStrategy.descriptor
            )
            val decodedValue = polymorphicDecoder
                .decodeSerializableValue(deserializationStrategy)
               return decodedValue
        }

        // Maps codes 0 to 9 to names, and any other code, negatives included, gives Invalid. For
        // example, 3 gives Number and 10 gives Invalid.
        fun inputTypeName(inputType: Int): String {
            if (inputType == 0) {
                return "Unspecified";
            } else if (inputType == 1) {
                return "Text";
            } else if (inputType == 2) {
                return "Ascii";
            } else if (inputType == 3) {
                return "Number";
            } else if (inputType == 4) {
                return "Phone";
            } else if (inputType == 5) {
                return "Uri";
            } else if (inputType == 6) {
                return "Email";
            } else if (inputType == 7) {
                return "Password";
            } else if (inputType== 8) {
                return "NumberPassword";
            } else if (inputType == 9) {
                return "Decimal";
            }
            return "Invalid";
        }

        // Walks up from the view itself, so a view that is already a ViewGroup is returned
        // unchanged. It throws once a parent is null or is not a View.
        fun findParentViewGroup(view: View): ViewGroup {
            var current: Any = view
            while (current !is ViewGroup) {
                // The cast holds because current starts as the given View and is only ever
                // replaced by a parent that is a View.
                val parent = (current as View).parent
                current = when(parent) {
                    is View -> {parent}
                    else -> throw IllegalArgumentException(
                        "Couldn't find a valid parent for $current. Are you " +
                                "overriding LocalView and providing a View that is not attached to " +
                                "the view hierarchy?"
                    )
                }
            }
            return current
        }

        // Reuses the first RippleContainer among the parent's direct children, so repeated calls
        // add at most one. Only when none exists is a new one appended as the last child.
        internal fun getOrAddOverlay(parent: ViewGroup): RippleContainer {
            for (index in 0 until parent.childCount) {
                val child = parent.getChildAt(index)
                if (child is RippleContainer) return child
            }

            val overlayView = RippleContainer(parent.context)
            parent.addView(overlayView)
            return overlayView
        }

        // True if the parent's class, a superclass, or an interface of either matches one of the names.
        fun matchesAnyType(parent: ViewParent, vararg typeNames: String): Boolean {
            // Each name is tried in turn, and a match for any name returns true at once.
            for (typeName in typeNames) {
                try {
                    var current: Class<*>? = parent.javaClass
                    var type: Class<*>? = current
                    while (type != null) {
                        // Interfaces match by substring of Class.toString, which is "interface "
                        // plus the full name. So "View" matches the interface
                        // android.view.ViewParent.
                        for (implemented in type.interfaces) {
                            if (implemented != null && implemented.toString().contains(typeName)) {
                                return true
                            }
                        }
                        type = type.superclass
                    }
                    // The second pass restarts from the parent's own class and needs an exact full
                    // class name on that class or one of its superclasses.
                    while (current != null) {
                        if (current.name == typeName) {
                            return true
                        }
                        current = current.superclass
                    }
                } catch (e: Exception) {
                    // A failure while checking one name is logged, and the loop moves on to the
                    // next name.
                    Log.e("m", "Exception: ", e)
                }
            }
            return false
        }

        @Composable
        fun RenderContent(
            key: Any?,
            index: Int,
            pinnedItemList: LazyLayoutPinnedItemList,
            content: @Composable () -> Unit,
        ) {
            // The item is kept across recompositions and rebuilt only when the key or the pinned
            // list changes. Index and parent container are refreshed on every recomposition, since
            // they can change while the item stays.
            val pinnableItem = remember(key, pinnedItemList) {
                LazyLayoutPinnableItem(key, pinnedItemList)
            }
            pinnableItem.index = index
            pinnableItem.parentPinnableContainer = LocalPinnableContainer.current
            // onDisposed is called when this item leaves composition or is replaced by a new one.
            DisposableEffect(pinnableItem) {
                onDispose { pinnableItem.onDisposed() }
            }
            // Content below sees this item as its LocalPinnableContainer.
            CompositionLocalProvider(LocalPinnableContainer provides pinnableItem, content = content)
        }

        // Left and top come from the offset, and right and bottom add the size. For example,
        // offset (10, 20) with size 30x40 gives Rect(10, 20, 40, 60).
        fun toRect(offset: Offset, size: Size): Rect {
            return Rect(offset.x,
                offset.y,
                offset.x + size.width,
                offset.y + size.height
            )
        }

        public fun openUrl(
            d: HttpRequestBuilder,
            urlString: String
        ) {
            // takeFrom parses the string into the builder's URL parts, replacing what they held.
            d.url.takeFrom(urlString)
        }
    }

    fun buildUrl(
        relativePath: String
    ): String {
        // The relative path is appended to the fixed base, which ends with '/'.
        val urlPath = "http://mobile.newsroom.example/site/" + relativePath
        return urlPath
    }

    /**
     * Punctuation is removed before whitespace is collapsed, so the gaps it leaves are merged. For
     * example, "Rock  & Roll!" becomes "Rock   Roll", then "Rock Roll", then "rock_roll". A single
     * tab is not collapsed, and it stays since only spaces become underscores.
     */
    fun toSlug(input: String): String {
        if (input.isEmpty()) return ""

        // Replace specific punctuation marks (!&'@,) with nothing ("")
        var slug = Pattern.compile("[!&'@,]").matcher(input).replaceAll("")

        // Replace multiple spaces with a single space
        slug = Pattern.compile("\\s{2,}").matcher(slug).replaceAll(" ")

        // Replace spaces with underscores
        slug = Pattern.compile(" ").matcher(slug).replaceAll("_")

        // Convert to lowercase based on the current locale
        slug = slug.lowercase(Locale.getDefault())

        return slug
    }

    override fun toString(): String {
        // Only mode 20 gets custom text, and none of the constructors here set 20.
        return when (mode) {
            20 -> "SharingStarted.Eagerly"
            else -> super.toString()
        }
    }

}
