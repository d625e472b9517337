/*
 * Provides stateless helpers for Android views and data: pixel and dp conversion, view screen
 * bounds as JSON, packed float-pair vectors, cancellation unwrapping, byte concatenation and
 * content-based bundle hashing. The dp helpers read the system display metrics, not a context, so
 * they follow the device's default density. An instance also acts as a story filter, turning a
 * flat list of typed story items into display order, with one order for tablets and another for
 * phones. It also acts as a Gson object constructor that hands out a fresh concurrent sorted map.
 */
package app.bundle

import stories.StoryFilter
import app.util.DeviceInfo
import com.bravevan.myapplication.R

import android.app.AppOpsManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewParent
import android.webkit.URLUtil

import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.google.gson.internal.ObjectConstructor


import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentSkipListMap

import org.json.JSONException
import org.json.JSONObject

/**
 * Instances keep no state apart from kind, so filter and construct can be called any number of
 * times and in any order.
 */
class ViewBundleUtils(@JvmField val kind: Int) : ObjectConstructor<Any>, StoryFilter {
    companion object {
        @JvmField
        val NO_FLAGS = 0

        @JvmField
        val TYPE_EMPTY = 0

        @JvmField
        val TYPE_NONE = 0

        @JvmStatic
        fun getViewClassName(view: View): String {
            // canonicalName is null for anonymous and local classes, so those fall back to the
            // simple name.
            val canonicalName = view.javaClass.canonicalName
            return canonicalName ?: view.javaClass.simpleName
        }

        @JvmStatic
        fun unwrapCancellation(th: Throwable): Throwable {
            // Walks down the cause chain while the current throwable is a CancellationException,
            // so a CancellationException caused by an IOException yields the IOException.
            var e: Throwable? = th
            while (e is CancellationException) {
                // A self-referencing cause would loop forever, so it returns the original
                // throwable instead.
                if (e == e.cause) {
                    return th
                }
                e = e.cause
            }
            // A chain of cancellations that ends with a null cause leaves e null, and the original
            // throwable is returned.
            return e ?: th
        }

        @JvmStatic
        fun concatBytes(vararg arrays: ByteArray): ByteArray {
            // Sums all lengths first so the result is allocated once; for example, [1,2] and [3]
            // give [1,2,3], and no arguments give an empty array.
            var totalLength = 0
            for (index in arrays.indices) {
                totalLength += arrays[index].size
            }
            val result = ByteArray(totalLength)
            var offset = 0
            for (array in arrays) {
                val length = array.size
                System.arraycopy(array, 0, result, offset, length)
                offset += length
            }
            return result
        }

        @JvmStatic
        fun cancellationWithCause(message: String?, cause: Throwable?): CancellationException {
            // CancellationException has no message-and-cause constructor, so the cause is attached
            // afterwards on the fresh instance.
            val cancellationException = CancellationException(message)
            cancellationException.initCause(cause)
            return cancellationException
        }

        @JvmStatic
        fun bundleHashCode(bundle: Bundle): Int {
            // Only values are hashed, not keys. Nested bundles recurse, arrays hash by content and
            // a null value contributes 0, so equal contents give equal hashes when keys iterate in
            // the same order.
            var result = 1
            for (key in bundle.keySet()) {
                val value = bundle.get(key)
                val valueHash = when (value) {
                    is Bundle -> bundleHashCode(value)
                    is Array<*> -> value.contentDeepHashCode()
                    is ByteArray -> value.contentHashCode()
                    is ShortArray -> value.contentHashCode()
                    is IntArray -> value.contentHashCode()
                    is LongArray -> value.contentHashCode()
                    is FloatArray -> value.contentHashCode()
                    is DoubleArray -> value.contentHashCode()
                    is CharArray -> value.contentHashCode()
                    is BooleanArray -> value.contentHashCode()
                    else -> value.hashCode()
                }
                result = 31 * result + valueHash
            }
            return result
        }

        @JvmStatic
        fun pxToDp(px: Int): Int {
            val displayMetrics = Resources.getSystem().displayMetrics
            // Integer division truncates; at 480 dpi, 300 px becomes 300*160/480 = 100 dp and 2 px
            // becomes 0.
            return px * DisplayMetrics.DENSITY_DEFAULT / displayMetrics.densityDpi
        }

        @JvmStatic
        fun rectToJson(rect: Rect): JSONObject {
            try {
                val json = JSONObject()
                json.put("bottom", rect.bottom)
                json.put("height", rect.height())
                json.put("left", rect.left)
                json.put("right", rect.right)
                json.put("top", rect.top)
                json.put("width", rect.width())
                // x and y repeat left and top for callers that read either naming.
                json.put("x", rect.left)
                json.put("y", rect.top)
                return json
            } catch (e: JSONException) {
                Log.i("d", "createRectJSON :: " + e.toString())
            }
            // If a put fails, an empty object is returned rather than a partly filled one.
            return JSONObject()
        }

        @JvmStatic
        fun dpToPixels(dp: Number): Int {
            val metrics: DisplayMetrics = Resources.getSystem().displayMetrics
            val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics)
            // toInt truncates toward zero: 1.5 dp at density 3 is 4.5 px, giving 4.
            return px.toInt()
        }

        @JvmStatic
        fun findViewParent(view: View): ViewParent? {
            val viewParent = view.getParent()
            if (viewParent != null) {
                return viewParent
            }
            // A detached view has no parent, so a parent stored as a tag under this id is used
            // instead; a tag of any other type gives null.
            val tag = view.getTag(R.id.view_tag_for_recyclerview_parent)
            if (tag is ViewParent) {
                return tag
            }
            return null
        }

        @JvmStatic
        fun viewBoundsJson(view: View): JSONObject {
            val rect = Rect()
            IntArray(2).also { outLocation ->
                view.getLocationOnScreen(outLocation)
                // Each edge is converted separately from screen pixels, so the width in the JSON
                // is right minus left in dp and can differ by one from the converted pixel width.
                rect.right = pxToDp(view.width + outLocation[0])
                rect.left = pxToDp(outLocation[0])
                rect.top = pxToDp(outLocation[1])
                rect.bottom = pxToDp(outLocation[1] + view.height)
            }
            return rectToJson(rect)
        }

        @JvmStatic
        fun isIdentityMatrix(matrix: FloatArray): Boolean {
            // Arrays shorter than 16 return false; only the first 16 entries are compared,
            // exactly, as a 4x4 identity.
            if (matrix.size < 16) return false
            return matrix[0] == 1f &&
                    matrix[1] == 0f &&
                    matrix[2] == 0f &&
                    matrix[3] == 0f &&
                    matrix[4] == 0f &&
                    matrix[5] == 1f &&
                    matrix[6] == 0f &&
                    matrix[7] == 0f &&
                    matrix[8] == 0f &&
                    matrix[9] == 0f &&
                    matrix[10] == 1f &&
                    matrix[11] == 0f &&
                    matrix[12] == 0f &&
                    matrix[13] == 0f &&
                    matrix[14] == 0f &&
                    matrix[15] == 1f
        }

        // The first value packs two floats, the second one two ints.
        @JvmStatic
        fun addPackedVectors(first: Long, second: Long): Long {
            // The high 32 bits hold x and the low 32 bits y; packed (1.5f, 2.0f) plus (3, -1)
            // gives (4.5f, 1.0f), repacked as raw float bits.
            val x = java.lang.Float.intBitsToFloat((first shr 32).toInt()) + (second shr 32).toInt()
            val y = java.lang.Float.intBitsToFloat(first.toInt()) + second.toInt()
            return (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL)
        }

        @JvmStatic
        fun resourceIdToName(context: android.content.Context?, resourceId: Int): String {
            return try {
                // A null context or a missing entry both fall back to the hex id, for example
                // "0x7f0a0001".
                val name: String? = context?.getResources()?.getResourceEntryName(resourceId)
                if (name != null) {
                    name
                } else {
                    "0x" + resourceId.toString(16)
                }
            } catch (exception: android.content.res.Resources.NotFoundException) {
                "0x" + resourceId.toString(16)
            }
        }

        @JvmStatic
        fun roundPackedVector(packedVector: Long): Long {
            // Math.round rounds halves up, so 1.5f gives 2 and -2.5f gives -2; the result packs
            // two ints, not float bits.
            val x = Math.round(java.lang.Float.intBitsToFloat((packedVector shr 32).toInt()))
            val y = Math.round(java.lang.Float.intBitsToFloat(packedVector.toInt())).toLong()
            // Masking y keeps a negative value's sign bits from overwriting x in the high half.
            return (x.toLong() shl 32) or (y and 0xFFFFFFFFL)
        }
    }

    constructor(source: Any?, kind: Int) : this(kind)

    /**
     * An empty input returns an empty list at once. Only the first LEAD, LATEST and AUTO items are
     * used, and only the first TYPE_ONLY item with treatment "major" and the first with
     * "standard"; other TYPE_ONLY items are dropped.
     */
    override fun filter(stories: List<StoryItem>): List<StoryItem> {
        if (stories.isEmpty()) {
            return emptyList()
        }
        val leadItem = stories.firstOrNull { it.type == StoryItemType.LEAD }
        val typeOnlyStories = stories.filter { it.type == StoryItemType.TYPE_ONLY}
        val normalStories = stories.filter { it.type == StoryItemType.SECONDARY }
        val latestItem = stories.firstOrNull { it.type == StoryItemType.LATEST }
        val autoItem = stories.firstOrNull { it.type == StoryItemType.AUTO }
        val autoStories = autoItem?.autoItems

        val curList = mutableListOf<StoryItem>()
        // The tablet order adds no sub-items; Latest comes second, straight after the major promo.
        if (DeviceInfo.isTablet()) {
            // 第一個: major: 類別 - 圖文
            val firstItem = typeOnlyStories.firstOrNull { it.treatment == "major" }
            firstItem?.let { curList.add(it.copy(type = StoryItemType.MAJOR_PROMO)) }

            // 第二個: Latest
            latestItem?.let { curList.add(it) }

            // 第三個: LeadItem
            leadItem?.let { curList.add(it.copy(type = StoryItemType.SECONDARY, id = it.leadItem?.id ?: it.id)) }

            // 第四個:: standard: 類別 - 圖文
            val fourthItem = typeOnlyStories.firstOrNull { it.treatment == "standard" }
            fourthItem?.let { curList.add(it.copy(type = StoryItemType.PROMO, id = it.leadItem?.id ?: it.id)) }

            // 第五個...: 一般標題
            normalStories.forEach { storyItem ->
                val item = storyItem.copy(type = StoryItemType.SECONDARY, id = storyItem.leadItem?.id ?: storyItem.id)
                curList.add(item)
            }

            // Auto items are appended last as they are, without changing their type.
            autoStories?.let {
                curList.addAll(it)
            }
            return curList
        }

        // 第一個: major: 類別 - 圖文
        val firstItem = typeOnlyStories.firstOrNull { it.treatment == "major" }
        firstItem?.let { curList.add(it.copy(type = StoryItemType.MAJOR_PROMO)) }

        // 第二個: LeadItem 和 SubItems
        leadItem?.let {
            // The phone order follows the lead with its secondary items, retyped as LEAD_SUB_ITEM.
            val leadCopy = leadItem.copy(type = StoryItemType.SECONDARY, id = it.leadItem?.id ?: it.id)
            curList.add(leadCopy)

            it.secondaryItems?.let { secondaryItems ->
                curList.addAll(secondaryItems.map { subItem ->
                    subItem.copy(type = StoryItemType.LEAD_SUB_ITEM)
                })
            }
        }

        // 第三個:: standard: 類別 - 圖文
        val fourthItem = typeOnlyStories.firstOrNull { it.treatment == "standard" }
        fourthItem?.let { curList.add(it.copy(type = StoryItemType.PROMO, id = it.leadItem?.id ?: it.id)) }

        // 第四個...: 一般標題和 SubItems
        normalStories.forEach { storyItem ->
            val newItem = storyItem.copy(type = StoryItemType.SECONDARY, id = storyItem.leadItem?.id ?: storyItem.id)
            curList.add(newItem)

            if (storyItem.secondaryItems != null) {
                // Each secondary story is immediately followed by its own sub-items, so they stay
                // grouped under it in the output.
                val subItems = storyItem.secondaryItems!!.map { subItem ->
                    subItem.copy(type = StoryItemType.LEAD_SUB_ITEM)
                }
                curList.addAll(subItems)
            }
        }

        // Latest
        latestItem?.let {
            // The latest item is added unchanged, with its sub-items retyped as LATEST_SUB_ITEM,
            // after all the normal stories.
            curList.add(it)

            if (it.secondaryItems != null) {
                val subItems = it.secondaryItems!!.map { subItem ->
                    subItem.copy(type = StoryItemType.LATEST_SUB_ITEM)
                }
                curList.addAll(subItems)
            }
        }

        autoStories?.let {
            curList.addAll(it)
        }
        return curList
    }

    /**
     * Each call returns a new, empty, thread-safe sorted map; without a comparator, its keys must
     * be mutually comparable.
     */
    override fun construct(): Any = ConcurrentSkipListMap<Any, Any>()

}
