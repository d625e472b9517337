package app.bundle

import app.callbacks.ContinuationType
import app.checks.Assertions
import app.errors.ErrorMessages
import app.logging.DebugLogger
import app.measurement.events.FeatureFlags
import app.measurement.events.ValueSupplier
import app.media.ByteBufferReader
import app.nodes.ChildEntry
import app.permissions.AppContextHelper
import stories.StoryFilter
import app.text.StringBuilderHelper
import app.util.DeviceInfo
import app.util.ParcelHelper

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
import android.util.TypedValue
import android.view.View
import android.view.ViewParent
import android.webkit.URLUtil

import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.domain.model.ui.stories.StoryItemType
import com.google.android.gms.internal.measurement.F5_2
import com.google.android.gms.internal.measurement.H5_2
import com.google.android.gms.internal.measurement.h5_2
import com.google.android.gms.internal.measurement.t5_2
import com.google.android.gms.internal.measurement.u5_2
import com.google.firebase.database.snapshot.LeafNode
import com.google.firebase.database.snapshot.Node
import com.google.firebase.database.snapshot.e_2
import com.google.firebase.database.snapshot.g_2
import com.google.gson.internal.ObjectConstructor
import com.pubmatic.sdk.common.log.POBLog

import io.ktor.utils.io.x_2

import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentSkipListMap

import org.json.JSONException
import org.json.JSONObject

class ViewBundleUtils(@JvmField val kind: Int) : ObjectConstructor<Any>, ValueSupplier, StoryFilter {
    companion object {
        @JvmField
        val NO_FLAGS = 0

        @JvmField
        val TYPE_EMPTY = 0

        @JvmField
        val TYPE_NONE = 0

        @JvmField
        var sharedState: BundleHelper? = null

        @JvmStatic
        fun getViewClassName(view: View): String {
            val canonicalName = view.javaClass.canonicalName
            return canonicalName ?: view.javaClass.simpleName
        }

        @JvmStatic
        fun unwrapCancellation(th: Throwable): Throwable {
            var e: Throwable? = th
            while (e is CancellationException) {
                // A cancellation whose cause is itself would loop forever, so the original
                // throwable is returned instead.
                if (e == e.cause) {
                    return th
                }
                e = e.cause
            }
            // A chain ending in a CancellationException with a null cause returns the original
            // throwable rather than null. The first non-cancellation cause in the chain wins.
            return e ?: th
        }

        @JvmStatic
        fun openDeepLink(context: android.content.Context?, uri: String?): Boolean {
            if (uri == null || context == null) return false
            // Strings that URLUtil accepts as valid URLs are rejected here, so only other forms
            // such as intent or custom-scheme strings go on to be tried.
            if (URLUtil.isValidUrl(uri)) return false

            val parsedURI = Uri.parse(uri)
            var isSuccess = false

            if (tryStartActivity(context, parsedURI.toString())) {
                POBLog.debug("PMDeepLinkUtil", "uri based deep link success!", "URL - $parsedURI")
                isSuccess = true
            } else {
                // Segments are split on ';'. The first segment carrying browser_fallback_url that
                // opens an activity wins. The package-based store link is tried only when no
                // fallback succeeded.
                val querySplit = parsedURI.toString().split(";")
                for (deeplink in querySplit) {
                    var fallBackUrl: String? = null
                    try {
                        if (deeplink.contains("browser_fallback_url")) {
                            // Only the text after the first '=' is kept. A segment with no value
                            // throws here, and the exception is caught, so it is logged and
                            // skipped.
                            fallBackUrl = Uri.decode(deeplink).split("=").dropLastWhile { it.isEmpty() }[1]
                            POBLog.debug("PMDeepLinkUtil", "Fall back url :$fallBackUrl")
                        }
                    } catch (e: Exception) {
                        POBLog.error("PMDeepLinkUtil", e.localizedMessage)
                    }

                    if (fallBackUrl != null && tryStartActivity(context, fallBackUrl)) {
                        isSuccess = true
                        POBLog.debug(
                            "PMDeepLinkUtil",
                            "fallback based deep link success!",
                            "Fallback URL - $fallBackUrl"
                        )
                        break
                    }
                }
                if (!isSuccess) {
                    for (intentUrl in querySplit) {
                        var targetPackage: String? = null
                        try {
                            // Any segment whose text contains "package", not only a key named
                            // exactly that, is turned into a store link.
                            if (intentUrl.contains("package")) {
                                targetPackage =
                                    "https://play.google.com/store/apps/details?id=" + Uri.decode(intentUrl)
                                        .split("=").dropLastWhile { it.isEmpty() }[1]
                            }
                        } catch (e: Exception) {
                            POBLog.error("PMDeepLinkUtil", e.localizedMessage)
                        }
                        if (targetPackage != null && tryStartActivity(context, targetPackage)) {
                            isSuccess = true
                            POBLog.debug(
                                "PMDeepLinkUtil",
                                "package based based deep link success!",
                                "Package URL - $targetPackage"
                            )
                            break
                        }
                    }
                }
            }
            return isSuccess
        }

        @JvmStatic
        fun concatBytes(vararg arrays: ByteArray): ByteArray {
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
            val cancellationException = CancellationException(message)
            cancellationException.initCause(cause)
            return cancellationException
        }

        @JvmStatic
        fun readPacketTimestamp(byteOffset: Int, packetId: Int, byteBuffer: ByteBufferReader): Long {
            byteBuffer.seek(byteOffset)
            // Five bytes are the minimum for the four-byte header plus the length byte read below.
            if (byteBuffer.remaining() < 5) {
                return -9223372036854775807L
            }
            val header = byteBuffer.readInt()
            // Each rejection returns the same sentinel, so a caller cannot tell which check
            // failed, only that no timestamp was found.
            if ((header and 0x800000) != 0) {
                return -9223372036854775807L
            }
            // Bits 8..20 of the header must equal packetId. For example, header 0x00012320 carries
            // id 0x123 and has bit 5 set, so it passes this check and the next.
            if ((header and 0x1FFF00) shr 8 != packetId) {
                return -9223372036854775807L
            }
            if ((header and 32) == 0) {
                return -9223372036854775807L
            }
            // A length byte below 7 cannot cover the flag byte plus the six timestamp bytes read
            // below.
            if (byteBuffer.readUnsignedByte() < 7) {
                return -9223372036854775807L
            }
            // The remaining() check runs first, so no flag byte is read from a buffer with fewer
            // than 7 bytes left.
            if (byteBuffer.remaining() < 7 || (byteBuffer.readUnsignedByte() and 16) != 16) {
                return -9223372036854775807L
            }
            val timestampBytes = ByteArray(6)
            byteBuffer.readBytes(0, timestampBytes, 6)
            // The six bytes hold a 33-bit timestamp spread across a 40-bit window. Byte 0 fills
            // bits 32..25 and byte 4 gives only its top bit as bit 0, so a value of 0x80 in byte 4
            // alone yields 1. Byte 5 is read but never used.
            return (timestampBytes[0].toLong() and 0xFFL) shl 25 or
                    ((timestampBytes[1].toLong() and 0xFFL) shl 17) or
                    ((timestampBytes[2].toLong() and 0xFFL) shl 9) or
                    ((0xFFL and timestampBytes[3].toLong()) shl 1) or
                    ((timestampBytes[4].toLong() and 0xFFL) shr 7)
        }

        @JvmStatic
        fun tryStartActivity(context: android.content.Context, uri: String): Boolean {
            return try {
                val intent = Intent("android.intent.action.VIEW")
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. It is needed because the context may
                // not be an Activity.
                intent.addFlags(268435456)
                intent.data = Uri.parse(uri)
                context.startActivity(intent)
                true
            } catch (e: ActivityNotFoundException) {
                POBLog.warn("PMDeepLinkUtil", "Activity not found for the uri: $uri")
                false
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(ErrorMessages.formatRangeError("index: ", index, size, ", size: "))
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(ErrorMessages.formatRangeError("index: ", index, size, ", size: "))
            }
        }

        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException(
                    StringBuilderHelper.buildRange(
                        "fromIndex: ",
                        ", toIndex: ",
                        fromIndex,
                        ", size: ",
                        toIndex
                    ).append(size).toString()
                )
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(ErrorMessages.formatRangeError("fromIndex: ", fromIndex, toIndex, " > toIndex: "))
            }
        }

        @JvmStatic
        fun checkPermissionGranted(context: android.content.Context, permission: String): Int {
            val myPid = android.os.Process.myPid()
            val myUid = android.os.Process.myUid()
            var packageName = context.packageName
            // A return of -1 means the permission is denied at the platform level. A return of -2
            // means the permission is granted but its app-op is not allowed. A return of 0 means
            // it is granted.
            if (context.checkPermission(permission, myPid, myUid) != -1) {
                val permissionToOp = AppOpsManager.permissionToOp(permission)
                if (permissionToOp != null) {
                    // A null package name is replaced by the first package for this uid. With no
                    // packages, the permission counts as denied.
                    if (packageName == null) {
                        val packagesForUid = context.packageManager.getPackagesForUid(myUid)
                        if (packagesForUid == null || packagesForUid.size <= 0) {
                            return -1
                        }
                        packageName = packagesForUid[0]
                    }
                    val noteProxyOpNoThrow: Int
                    // myUid is read from the same process, so the uid half of this check always
                    // holds. Only the package comparison can send control to the else branch.
                    if (android.os.Process.myUid() == myUid && context.packageName == packageName) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            val systemService = context.getSystemService(android.app.AppOpsManager::class.java)
                            val callingUid = Binder.getCallingUid()
                            var mode = systemService?.checkOpNoThrow(permissionToOp, callingUid, packageName)
                                ?: AppOpsManager.MODE_IGNORED
                            // A mode of 0 is AppOpsManager.MODE_ALLOWED. In that case the op is
                            // checked a second time for this uid with the calling package.
                            if (mode == 0) {
                                val callingPackage = AppContextHelper.getCallingPackage(context)
                                mode = systemService?.checkOpNoThrow(permissionToOp, myUid, callingPackage)
                                    ?: AppOpsManager.MODE_IGNORED
                            }
                            noteProxyOpNoThrow = mode
                        } else {
                            noteProxyOpNoThrow =
                                context.getSystemService(android.app.AppOpsManager::class.java)!!.noteProxyOpNoThrow(
                                    permissionToOp, packageName
                                )
                        }
                    } else {
                        noteProxyOpNoThrow =
                            context.getSystemService(android.app.AppOpsManager::class.java)!!.noteProxyOpNoThrow(
                                permissionToOp, packageName
                            )
                    }
                    return if (noteProxyOpNoThrow != 0) -2 else 0
                }
                // A permission with no app-op mapping counts as granted once the platform check
                // passes.
                return 0
            }
            return -1
        }

        @JvmStatic
        fun bundlesEqual(first: Bundle, second: Bundle): Boolean {
            if (first === second) {
                return true
            }
            // Comparing sizes first means the loop over the first bundle's keys also covers every
            // key in the second.
            if (first.size() != second.size()) {
                return false
            }
            for (key in first.keySet()) {
                val left = first.get(key)
                val right = second.get(key)
                // The identity and equals test lets equal boxed values and shared references skip
                // the type dispatch. Arrays still need the content checks below, because array
                // equals compares references.
                if (left !== right && left != right) {
                    // A key missing from one bundle reads as null. That makes it differ from a
                    // present non-null value, but two nulls are treated as equal.
                    if (left == null || right == null) {
                        return false
                    }
                    when {
                        left is Bundle && right is Bundle -> {
                            if (!bundlesEqual(left, right)) {
                                return false
                            }
                        }
                        left is Array<*> && right is Array<*> -> {
                            if (!ArrayUtils.arraysEqual(left, right)) {
                                return false
                            }
                        }
                        left is ByteArray && right is ByteArray -> {
                            if (!left.contentEquals(right)) {
                                return false
                            }
                        }
                        left is ShortArray && right is ShortArray -> {
                            if (!left.contentEquals(right)) {
                                return false
                            }
                        }
                        left is IntArray && right is IntArray -> {
                            if (!left.contentEquals(right)) {
                                return false
                            }
                        }
                        left is LongArray && right is LongArray -> {
                            if (!left.contentEquals(right)) {
                                return false
                            }
                        }
                        left is FloatArray && right is FloatArray -> {
                            if (!left.contentEquals(right)) {
                                return false
                            }
                        }
                        left is DoubleArray && right is DoubleArray -> {
                            if (!left.contentEquals(right)) {
                                return false
                            }
                        }
                        left is CharArray && right is CharArray -> {
                            if (!left.contentEquals(right)) {
                                return false
                            }
                        }
                        left is BooleanArray && right is BooleanArray -> {
                            if (!left.contentEquals(right)) {
                                return false
                            }
                        }
                        else -> {
                            if (left != right) {
                                return false
                            }
                        }
                    }
                }
            }
            return true
        }

        @JvmStatic
        fun bundleHashCode(bundle: Bundle): Int {
            var result = 1
            for (key in bundle.keySet()) {
                val value = bundle.get(key)
                // This mirrors bundlesEqual, so bundles that compare equal hash alike. Keys are
                // not hashed and keySet order feeds the result, so equal bundles iterating in a
                // different order can hash differently.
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
            // Integer division truncates. At 420 dpi, 100 px becomes 100 * 160 / 420 = 38 dp.
            return px * DisplayMetrics.DENSITY_DEFAULT / displayMetrics.densityDpi
        }

        @JvmStatic
        suspend fun copyBytesSuspend(
            src: x_2,
            dst: x_2,
            limit: Long,
        ): Long {
            // The source and destination must be distinct objects.
            require(src !== dst)
            // When the source already reports a value from a(), it is handed to the destination
            // and zero bytes count as copied.
            if (src.a() != null) {
                dst.j(src.a())
                return 0L
            }
            var remaining = limit
            // With a non-positive limit nothing is copied and the result is 0.
            if (remaining <= 0L) {
                return limit - remaining
            }

            // A positive limit always ends in a NullPointerException.
            throw NullPointerException()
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
                // x and y repeat left and top.
                json.put("x", rect.left)
                json.put("y", rect.top)
                return json
            } catch (e: JSONException) {
                DebugLogger.info("d", "createRectJSON :: " + e.toString())
            }
            return JSONObject()
        }

        @JvmStatic
        fun estimateLeafSize(node: LeafNode<*>): Long {
            // e_2 and g_2 leaves count as 8. An a_5 that is not empty adds 24 plus its own
            // estimate, recursively.
            var childSize: Long = 8
            if (node !is e_2 && node !is g_2) {
                if (node is com.google.firebase.database.snapshot.a_2) {
                    childSize =
                        4
                } else {
                    if (node !is com.google.firebase.database.snapshot.h_2) {
                        // Any other leaf type is rejected so that the estimate never silently
                        // undercounts.
                        throw IllegalArgumentException("Unknown leaf node type: " + node.javaClass)
                    }
                    childSize =
                        (2 + node.c.length).toLong()
                }
            }
            if (node.a_5.isEmpty()) {
                return childSize
            } else {
                return childSize +
                        24 +
                        estimateLeafSize(
                            node.a_5 as LeafNode<*>
                        )
            }
        }

        @JvmStatic
        fun estimateNodeSize(node: Node): Long {
            if (node.isEmpty()) {
                // An empty node counts as 4 regardless of its type.
                return 4
            }
            if (node.S()) {
                return estimateLeafSize(node as LeafNode<*>)
            }
            val assertCondition = node is com.google.firebase.database.snapshot.b
            Assertions.assertCondition("Unexpected node type: " + node.javaClass, assertCondition)
            var result = 1L
            val iterator = node.iterator()
            while (iterator.hasNext()) {
                val entry: ChildEntry =
                    iterator.next()
                val key = entry.key.name.length
                // Each child adds 4 plus the length of its key name, then its own size. For
                // example, a child keyed "ab" holding an empty node adds 4 + 2 + 4 = 10.
                result += 4 + key
                result += estimateNodeSize(entry.node)
            }
            if (!node.x().isEmpty()) {
                // A non-empty x() adds 12 plus its leaf estimate on top of the children's total.
                result += 12
                return result +
                        estimateLeafSize(
                            node.x() as LeafNode<*>
                        )
            }
            return result
        }

        @JvmStatic
        fun dpToPixels(dp: Number): Int {
            val metrics: DisplayMetrics = Resources.getSystem().displayMetrics
            val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics)
            // The pixel value is truncated, not rounded. At density 2.625, 1 dp gives 2.625 px,
            // which becomes 2.
            return px.toInt()
        }

        @JvmStatic
        fun findViewParent(view: View): ViewParent? {
            val viewParent = view.getParent()
            if (viewParent != null) {
                return viewParent
            }
            // A detached view, such as one held by a RecyclerView, can still reach its parent
            // through this tag.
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
                // Screen coordinates are converted to dp one at a time, so right - left may differ
                // by one from pxToDp(width) because of truncation.
                rect.right = pxToDp(view.width + outLocation[0])
                rect.left = pxToDp(outLocation[0])
                rect.top = pxToDp(outLocation[1])
                rect.bottom = pxToDp(outLocation[1] + view.height)
            }
            return rectToJson(rect)
        }

        @JvmStatic
        fun getVisiblePercent(view: View): Int {
            var visMeasure = -1
            // A value of -1 marks a view that is not shown or has no visible rect. A result of 0
            // instead means it is shown with zero visible area.
            if (!view.isShown) {
                return visMeasure
            }
            val currentViewRect = Rect()
            return if (view.getGlobalVisibleRect(currentViewRect)) {
                // This is the visible area as a percent of the full area. For example, 50x100
                // visible out of 100x100 gives 50. A view of zero width or height divides by zero
                // in floating point, and the conversion of that result gives 0 or Int.MAX_VALUE.
                visMeasure = (currentViewRect.width() * currentViewRect.height() * 100.0 /
                        (view.width * view.height)).toInt()
                DebugLogger.debug(
                    "d",
                    "getVisiblePercent :: $visMeasure"
                )
                visMeasure
            } else {
                visMeasure
            }
        }

        @JvmStatic
        fun java.util.ArrayList<(ContinuationType) -> Unit>.invokeAll(value: ContinuationType) {
            // The loop is index-based and reads size only once, so callbacks added during the loop
            // are not invoked.
            for (index in 0 until size) {
                this[index].invoke(value)
            }
        }

        @JvmStatic
        fun isIdentityMatrix(matrix: FloatArray): Boolean {
            // Arrays shorter than 16 return false instead of throwing. Only the first 16 entries
            // are checked, as a 4x4 matrix.
            if (matrix.size < 16) return false
            // The comparison is exact: values near 1 or 0 from arithmetic make this return false.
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
            // The int parts are added to the float parts. For example, x = 1.5f plus 2 gives 3.5f.
            // Both results are stored back as raw float bits.
            val x = java.lang.Float.intBitsToFloat((first shr 32).toInt()) + (second shr 32).toInt()
            val y = java.lang.Float.intBitsToFloat(first.toInt()) + second.toInt()
            return (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL)
        }

        @JvmStatic
        fun notifyInteractionTarget(interactionPredicate: ParcelHelper, target: Any): String {
            // The target goes to requireTarget only for its checks. The result is always the empty
            // string.
            interactionPredicate.requireTarget(target)
            return ""
        }

        @JvmStatic
        fun resourceIdToName(context: android.content.Context?, resourceId: Int): String {
            return try {
                // A null context or a missing name falls back to the id in hex. For example,
                // 2131230720 becomes 0x7f080000.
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
            // Floats are rounded half up through Math.round, so -1.5f becomes -1. The result packs
            // two ints, not float bits.
            val x = Math.round(java.lang.Float.intBitsToFloat((packedVector shr 32).toInt()))
            val y = Math.round(java.lang.Float.intBitsToFloat(packedVector.toInt())).toLong()
            // The y half is masked so that a negative y does not overwrite x.
            return (x.toLong() shl 32) or (y and 0xFFFFFFFFL)
        }
    }

    constructor(source: Any?, kind: Int) : this(kind)

    override fun filter(stories: List<StoryItem>): List<StoryItem> {
        if (stories.isEmpty()) {
            return emptyList()
        }
        // Only the first LEAD, LATEST and AUTO items are used. Every TYPE_ONLY and SECONDARY item
        // is kept for the passes below.
        val leadItem = stories.firstOrNull { it.type == StoryItemType.LEAD }
        val typeOnlyStories = stories.filter { it.type == StoryItemType.TYPE_ONLY}
        val normalStories = stories.filter { it.type == StoryItemType.SECONDARY }
        val latestItem = stories.firstOrNull { it.type == StoryItemType.LATEST }
        val autoItem = stories.firstOrNull { it.type == StoryItemType.AUTO }
        val autoStories = autoItem?.autoItems

        val curList = mutableListOf<StoryItem>()
        // On tablets, Latest comes second and sub-items are dropped. Elsewhere, Latest follows the
        // normal stories and each item brings its sub-items.
        if (DeviceInfo.isTablet()) {
            // 第一個: major: 類別 - 圖文
            val firstItem = typeOnlyStories.firstOrNull { it.treatment == "major" }
            firstItem?.let { curList.add(it.copy(type = StoryItemType.MAJOR_PROMO)) }

            // 第二個: Latest
            latestItem?.let { curList.add(it) }

            // 第三個: LeadItem
            leadItem?.let { curList.add(it.copy(type = StoryItemType.SECONDARY, itemId = it.leadItem?.itemId ?: it.itemId)) }

            // 第四個:: standard: 類別 - 圖文
            val fourthItem = typeOnlyStories.firstOrNull { it.treatment == "standard" }
            fourthItem?.let { curList.add(it.copy(type = StoryItemType.PROMO, itemId = it.leadItem?.itemId ?: it.itemId)) }

            // 第五個...: 一般標題
            normalStories.forEach { storyItem ->
                val item = storyItem.copy(type = StoryItemType.SECONDARY, itemId = storyItem.leadItem?.itemId ?: storyItem.itemId)
                curList.add(item)
            }

            // Auto items are appended last, as they are, with no type change.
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
            // The nested let in the sub-items step below shadows the outer it.
            val leadCopy = leadItem.copy(type = StoryItemType.SECONDARY, itemId = it.leadItem?.itemId ?: it.itemId)
            curList.add(leadCopy)

            it.secondaryItems?.let { secondaryItems ->
                curList.addAll(secondaryItems.map { subItem ->
                    subItem.copy(type = StoryItemType.LEAD_SUB_ITEM)
                })
            }
        }

        // 第三個:: standard: 類別 - 圖文
        val fourthItem = typeOnlyStories.firstOrNull { it.treatment == "standard" }
        fourthItem?.let { curList.add(it.copy(type = StoryItemType.PROMO, itemId = it.leadItem?.itemId ?: it.itemId)) }

        // 第四個...: 一般標題和 SubItems
        normalStories.forEach { storyItem ->
            val newItem = storyItem.copy(type = StoryItemType.SECONDARY, itemId = storyItem.leadItem?.itemId ?: storyItem.itemId)
            curList.add(newItem)

            if (storyItem.secondaryItems != null) {
                val subItems = storyItem.secondaryItems!!.map { subItem ->
                    subItem.copy(type = StoryItemType.LEAD_SUB_ITEM)
                }
                curList.addAll(subItems)
            }
        }

        // Latest
        latestItem?.let {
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
     * Each call returns a new, empty sorted concurrent map.
     */
    override fun construct(): Any = ConcurrentSkipListMap<Any, Any>()

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun get(): Any {
        // A kind of 20 or 21 selects a fixed supplier. Any other kind falls back to the last
        // supplier, with its value converted to Int.
        return when (kind) {
            20 -> {
                // flags is read here but never used.
                val flags = FeatureFlags.all
                (t5_2.b.a.a as u5_2).zzb()
            }
            21 -> (F5_2.b.a.a as H5_2).zza()
            else -> {
                val flags = FeatureFlags.all
                h5_2.b.get().i().toInt()
            }
        }
    }
}
