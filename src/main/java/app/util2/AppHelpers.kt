/*
 * Collects stateless helpers in a companion object for overflow-checked `Long` arithmetic, floats
 * packed in pairs into a `Long`, shifting packed text ranges, day counts between dates, night-mode
 * checks and colours, scheduling of a Datadog `UploadWorker` through WorkManager, waiting for
 * pointer events, and a coroutine step that yields to its dispatcher. The instance part uses its
 * constructor `variant` to choose behaviour. As a `StackTraceFilter` it collapses frame groups
 * that repeat. As a `FlagSupplier` it picks which getter on `h5_2.b.get()` to read. The companion
 * functions take all their inputs as arguments, so they can be called in any order.
 */
package app.util2

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import androidx.compose.runtime.a_2
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.util.ContextGuard
import com.datadog.android.core.internal.data.upload.UploadWorker
import com.datadog.android.v2.api.InternalLogger
import com.google.android.gms.internal.measurement.J2_2
import com.google.android.gms.internal.measurement.h5_2
import concurrency.JsonListConverter
import concurrency.LogEventTask
import dateformat.DateFormats
import datetime.TimeField
import dispatch.DispatchChecks
import dispatch.DispatchedContinuation
import app.measurement.events.FeatureFlags
import flags.FlagSupplier
import geometry.toFixedString
import gesture.PointerTracker
import logging.Loggers
import org.joda.time.DateTime
import org.joda.time.DateTimeFieldType
import org.joda.time.IllegalFieldValueException
import org.joda.time.Period
import org.joda.time.PeriodType
import pointer.PointerChange
import pointer.ValueSource
import stacktrace.StackTraceFilter
import text.RangeBounds
import theme.TextStyleData
import theme.TextStyleFactory
import java.util.concurrent.TimeUnit
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * `variant` is fixed at construction and is the only per-instance state: it selects the getter in
 * `supply`, and a value of 2 makes both `hashCode` and `toString` throw, so such an instance
 * cannot be hashed or printed.
 */
class AppHelpers(val variant: Int) : StackTraceFilter, FlagSupplier {

    companion object {
        const val DEFAULT_INDEX = 0
        var uiModeManager: UiModeManager? = null

        fun checkNotNull(value: Any?, message: String) {
            if (value == null) {
                throw IllegalArgumentException(message)
            }
        }

        /**
         * A null `other` returns the receiver unchanged; otherwise one underscore joins the two,
         * so "a".joinWithUnderscore("b") gives "a_b".
         */
        fun String.joinWithUnderscore(other: String?): String {
            return other?.let { this + '_' + it } ?: this
        }

        /**
         * Joins four parts with "||". For example, ("app", "2.1", 3, 4) gives "app||v2.1||c3||d4",
         * and a null `bundleVersion` puts "1" in the second slot.
         */
        fun buildCacheKey(
            bundleId: String,
            bundleVersion: String?,
            cacheVersion: Int?,
            downloadVersion: Int?
        ): String {
            //only use app version value if we have it
            val bundleIdKey = bundleId
            val cacheVerKey = "c$cacheVersion"
            val downloadVerKey = "d$downloadVersion"

            val versionKey = if (bundleVersion != null) "v$bundleVersion" else "1"
            return "$bundleIdKey||$versionKey||$cacheVerKey||$downloadVerKey"
        }

        // Period from the parsed date to today as weeks * 7 + days; 0 when empty or unparseable.
        fun daysSince(dateString: String): Int {
            if (dateString.isEmpty()) return 0

            val days: Int
            val weeks: Int
            try {
                // Today is first formatted with `DateFormats.dateFormatter` and then parsed back
                // with the "yyyy-MM-dd" parser, so both ends share one pattern. If the formatter's
                // output does not fit that pattern, the parse throws and the catch returns 0.
                val currentDate = DateFormats.dateFormatter.print(DateTime())
                val dateParser = org.joda.time.format.a_2.a("yyyy-MM-dd")
                val start = dateParser.parseDateTime(dateString)
                val end = dateParser.parseDateTime(currentDate)

                // With years and months removed, the whole span is kept as weeks plus days, so a
                // date 17 days back reads as 2 weeks and 3 days and yields 2 * 7 + 3 = 17.
                val period = Period(start, end, PeriodType.standard().withYearsRemoved().withMonthsRemoved())
                days = period.a().c(period, PeriodType.b)
                weeks = period.a().c(period, PeriodType.a)
            } catch (e: Exception) {
                return 0
            }
            return weeks * 7 + days
        }

        /**
         * Checks identity first, so two nulls or the same instance are equal without calling
         * `equals`. Exactly one null gives false.
         */
        fun safeEquals(a: Any?, b: Any?): Boolean {
            return when {
                a === b -> true
                a == null || b == null -> false
                else -> a == b
            }
        }

        fun areEqual(first: Long, second: Long): Boolean {
            return first == second
        }

        /**
         * The cast fails with ClassCastException if the value read for `localTextStyle` is not a
         * `TextStyleData`.
         */
        fun readCompositionLocal(composer: a_2): TextStyleData {
            return composer.v(TextStyleFactory.localTextStyle) as TextStyleData
        }

        /**
         * Returns the first colour whenever `isNightMode` is true, and the second otherwise.
         */
        fun getAccentColor(context: Context): Int {
            return if (isNightMode(context)) Color.parseColor("#A2C3F5")
            else Color.parseColor("#37609c")
        }

        /**
         * All four comparisons are strict, so a down event exactly on the view's edge, or any view
         * with zero width or height, counts as outside. With no recorded down event the result is
         * false.
         */
        fun PointerTracker.isTouchInsideView(view: View): Boolean {
            val downEvent = this.downEvent
            return downEvent != null && view.width > 0 && view.height > 0 &&
                    (downEvent.x - view.x < view.width) &&
                    (downEvent.y - view.y < view.height) &&
                    (downEvent.x - view.x > 0) && (downEvent.y - view.y > 0)
        }

        /**
         * Checks if the device is in night mode.
         *
         * @param context The context of the application.
         *
         * @return `true` if the device is in night mode, otherwise `false`.
         */
        fun isNightMode(context: Context): Boolean {
            val nightModeFlags = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // Any value other than UI_MODE_NIGHT_NO counts as dark, including
            // UI_MODE_NIGHT_UNDEFINED.
            val isDark = nightModeFlags != Configuration.UI_MODE_NIGHT_NO
            return isDark
        }

        /**
         * Checks if WorkManager is available and properly initialized.
         *
         * @param context The application context.
         * @return `true` if WorkManager is available, `false` otherwise.
         */
        fun isWorkManagerAvailable(context: Context): Boolean {
            return try {
                // Try to get WorkManager - this will throw if not initialized
                WorkManager.getInstance(context)
                true
            } catch (e: Exception) {
                // WorkManager is not initialized or not available
                false
            }
        }

        fun addExact(x: Long, y: Long): Long {
            val result = x + y
            // Overflow can only happen when both operands have the same sign and the result's sign
            // differs from both. The sign bit of the `and` of the two xors is then set. For
            // example, Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE and throws.
            if ((x xor result) and (y xor result) < 0) {
                throw ArithmeticException("The calculation caused an overflow: $x + $y")
            }
            return result
        }

        fun subtractExact(x: Long, y: Long): Long {
            val result = x - y
            // Subtraction overflows only when x and y differ in sign and the result's sign differs
            // from x. For example, Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE and throws.
            if ((x xor result) and (x xor y) < 0) {
                throw ArithmeticException("The calculation caused an overflow: $x - $y")
            }
            return result
        }

        fun toIntExact(value: Long): Int {
            // The bounds are inclusive, so Int.MIN_VALUE and Int.MAX_VALUE convert unchanged,
            // while Int.MAX_VALUE + 1L throws.
            if (value < Int.MIN_VALUE || value > Int.MAX_VALUE) {
                throw ArithmeticException("Value cannot fit in an int: $value")
            }
            return value.toInt()
        }

        // Both longs pack two floats (high and low 32 bits); multiplies them pairwise.
        fun multiplyFloatPairs(pair1: Long, pair2: Long): Long {
            // Each half is multiplied only with its matching half. The low result is masked to 32
            // bits before the or, so its sign bits cannot spill into the high float.
            val high = Float.fromBits((pair2 shr 32).toInt()) * Float.fromBits((pair1 shr 32).toInt())
            val low = Float.fromBits((pair2 and 0xffffffffL).toInt()) * Float.fromBits((pair1 and 0xffffffffL).toInt())
            return (low.toRawBits().toLong() and 0xffffffffL) or (high.toRawBits().toLong() shl 32)
        }

        /**
         * The high 32 bits are read as radiusX and the low 32 bits as radiusY. Equal radii print
         * the circular form with one value; otherwise both values are printed.
         */
        fun CornerRadiusToString(packedValue: Long): String {
            val radiusX = Float.fromBits((packedValue shr 32).toInt())
            val radiusY = Float.fromBits((packedValue and 0xffffffffL).toInt())
            return if (radiusX == radiusY) {
                "CornerRadius.circular(${radiusX.toFixedString()})"
            } else {
                "CornerRadius.elliptical(${radiusX.toFixedString()}, ${radiusY.toFixedString()})"
            }
        }

        /**
         * Schedules the UploadWorker with constraints that require network connectivity.
         * This method is robust and will not throw exceptions if WorkManager is unavailable.
         *
         * @param context The application context.
         */
        fun scheduleUploadWorker(context: Context) {
            try {
                val workManager = WorkManager.getInstance(context)
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                val uploadWork = OneTimeWorkRequest.Builder(UploadWorker::class.java)
                    .setConstraints(constraints)
                    .addTag("DatadogBackgroundUpload")
                    .setInitialDelay(5000, TimeUnit.MILLISECONDS)
                    .build()

                // REPLACE cancels any pending work under the same unique name, so each call
                // restarts the 5000 ms delay, and at most one upload request stays queued under
                // that name.
                workManager.enqueueUniqueWork(
                    "DatadogUploadWorker",
                    ExistingWorkPolicy.REPLACE,
                    uploadWork
                )

                Loggers.internalLogger.log(
                    InternalLogger.Level.INFO,
                    InternalLogger.Target.MAINTAINER,
                    "UploadWorker was scheduled.",
                    null
                )
            } catch (e: Exception) {
                // Failures, such as WorkManager not being initialised, are logged to both
                // maintainer and telemetry targets instead of being thrown, so callers need not
                // check `isWorkManagerAvailable` first.
                Loggers.internalLogger.log(
                    InternalLogger.Level.ERROR,
                    listOf(
                        InternalLogger.Target.MAINTAINER,
                        InternalLogger.Target.TELEMETRY
                    ),
                    "Error while trying to setup the UploadWorker",
                    e
                )
            }
        }

        /**
         * Suspends until an event whose flags share a bit with 0x42 arrives with every change
         * newly pressed and not consumed, and returns that event's first change.
         */
        suspend fun awaitFirstValid(source: ValueSource): PointerChange {
            while (true) {
                val pointerEvent = source.awaitEvent(PointerEventPass.Main)
                if ((pointerEvent.flags and 0x42) != 0) {
                    val list = pointerEvent.changes as List<PointerChange>
                    // Events that fail the flag test or this check are dropped, and the loop waits
                    // for the next event from `source`.
                    val isAllValid = list.all {
                        !it.isConsumed() && !it.previousPressed && it.pressed
                    }
                    if (isAllValid) {
                        return list[DEFAULT_INDEX]
                    }
                }
            }
        }

        // Shifts the packed range [range] to account for the removed packed range [other].
        fun clampRange(range: Long, other: Long): Long {
            // Shifts `range` so it matches the text after the span `other` is cut out. With
            // `other` = [2,5] of length 3: [10,20] becomes [7,17], [1,4] becomes [1,2], and [3,4]
            // collapses to [2,2].
            var rangeMin = RangeBounds.min(range)
            var rangeMax = RangeBounds.max(range)
            val otherMin = RangeBounds.min(other)
            val targetMax = RangeBounds.max(range)

            // Both strict checks together mean the ranges overlap. Ranges that only touch at an
            // end, such as [0,2] and [2,5], take the else branch.
            if (otherMin < targetMax && RangeBounds.min(range) < RangeBounds.max(other)) {
                when {
                    // `range` lies wholly inside the removed span, so it collapses to an empty
                    // range at the span's start.
                    RangeBounds.min(other) <= RangeBounds.min(range) && RangeBounds.max(range) <= RangeBounds.max(other) -> {
                        rangeMin = RangeBounds.min(other)
                        rangeMax = rangeMin
                    }
                    // The removed span sits inside `range`, so only the end moves back by the
                    // span's length. For example, [10,20] minus [12,15] gives [10,17].
                    RangeBounds.min(range) <= RangeBounds.min(other) && RangeBounds.max(other) <= RangeBounds.max(range) -> {
                        rangeMax = rangeMax - RangeBounds.length(other)
                    }
                    else -> {
                        val otherStart = RangeBounds.min(other)
                        // A range starting before the cut is trimmed to end where the cut begins.
                        // One starting inside it, such as [4,10], moves its start to 2 and its end
                        // back by 3, giving [2,7].
                        if (rangeMin >= RangeBounds.max(other) || otherStart > rangeMin) {
                            rangeMax = RangeBounds.min(other)
                        } else {
                            rangeMin = RangeBounds.min(other)
                            rangeMax = rangeMax - RangeBounds.length(other)
                        }
                    }
                }
            } else if (rangeMax > RangeBounds.min(other)) {
                // `range` lies wholly after `other`, so both ends move back by its length. A range
                // wholly before `other` falls through and is returned unchanged.
                rangeMin = rangeMin - RangeBounds.length(other)
                rangeMax = rangeMax - RangeBounds.length(other)
            }

            // The adjusted bounds are handed to `J2_2.d` together.
            return J2_2.d(rangeMin, rangeMax)
        }

        fun checkFieldValue(field: DateTimeFieldType?, value: Int, lowerBound: Int, upperBound: Int) {
            // The bounds are inclusive: a value of 13 with bounds 1 and 12 throws, while 12
            // passes.
            if (value < lowerBound || value > upperBound) {
                throw IllegalFieldValueException(field, value, lowerBound, upperBound)
            }
        }

        fun checkFieldValueOf(field: TimeField, value: Int, lowerBound: Int, upperBound: Int) {
            if (value < lowerBound || value > upperBound) {
                throw IllegalFieldValueException(field.fieldType(), value, lowerBound, upperBound)
            }
        }

        /**
         * Yields the coroutine to its dispatcher and resumes it later, or returns at once when no
         * dispatch is possible.
         */
        suspend fun awaitDispatch() {
            suspendCoroutineUninterceptedOrReturn<Unit> sc@ { uCont ->
                val context = uCont.context
                // Checks `ContextGuard.ensureActive` on the context before any dispatch.
                ContextGuard.ensureActive(context)
                // A continuation that is not a `DispatchedContinuation` has no dispatcher to yield
                // to, so the call returns without suspending.
                val it = uCont.intercepted() as? DispatchedContinuation<*> ?: return@sc Unit
                val dispatcher = it.dispatcher
                // Before each dispatch the continuation's `state` is set to Unit and its
                // `resumeMode` to 1, so it resumes with Unit.
                if (DispatchChecks.isDispatchNeeded(dispatcher, context)) {
                    it.state = Unit
                    it.resumeMode = 1
                    dispatcher.dispatch(context, it)
                    return@sc COROUTINE_SUSPENDED
                }
                // The extra context element lets the dispatcher report, through `wasUnconfined`,
                // that it did not really dispatch. If the flag stays false, the dispatcher owns
                // the continuation and the call suspends.
                val yieldContext = JsonListConverter()
                val dispatchContext = context + yieldContext
                it.state = Unit
                it.resumeMode = 1
                dispatcher.dispatch(dispatchContext, it)
                if (yieldContext.wasUnconfined) {
                    val eventLoop = LogEventTask.currentEventLoop()
                    val queue = eventLoop.unconfinedQueue
                    // With no queue, or an empty one, there is nothing to yield to, so the
                    // coroutine simply continues.
                    if (queue == null || queue.isEmpty()) return@sc Unit
                    // An unconfined loop is already running: queue the continuation on it
                    if (eventLoop.useCount >= 4294967296L) {
                        it.state = Unit
                        it.resumeMode = 1
                        eventLoop.dispatchUnconfined(it)
                        return@sc COROUTINE_SUSPENDED
                    }
                    // The use count is raised before running and lowered on every exit path. If
                    // `handleFatalException` itself throws, the count is lowered before
                    // rethrowing, so the count stays balanced.
                    eventLoop.incrementUseCount(true)
                    try {
                        it.run()
                        // Runs the continuation here and then drains every queued unconfined event
                        // before returning Unit.
                        while (eventLoop.processUnconfinedEvent()) {
                        }
                    } catch (e: Throwable) {
                        try {
                            it.handleFatalException(e)
                        } catch (e2: Throwable) {
                            eventLoop.decrementUseCount(true)
                            throw e2
                        }
                    }
                    eventLoop.decrementUseCount(true)
                    return@sc Unit
                }
                COROUTINE_SUSPENDED
            }
        }

        /**
         * Returns the same string instance when it has no ASCII capitals. Otherwise it copies the
         * characters and changes only 'A' to 'Z', starting at the first capital found, so other
         * characters are never touched.
         */
        fun toLowerAscii(string: String): String {
            var index = -1
            for (i in string.indices) {
                if (string[i] in 'A'..'Z') {
                    index = i
                    break
                }
            }
            if (index == -1) return string

            return string.toCharArray().let {
                for (i in index until it.size) {
                    val char = it[i]
                    if (char in 'A'..'Z') {
                        // Flipping bit 5 turns an ASCII capital into its lowercase letter, for
                        // example 'C' (67) becomes 'c' (99).
                        it[i] = (char.code xor (1 shl 5)).toChar()
                    }
                }
                String(it)
            }
        }
    }

    /**
     * Collapses runs where a group of frames repeats. The first occurrence and up to 9 repeats of
     * a group are kept, and later repeats are skipped.
     */
    override fun filter(inputStackTraceArray: Array<StackTraceElement>): Array<StackTraceElement> {
        // 'seen' records the last index at which each stack trace element was met
        val seen: MutableMap<StackTraceElement, Int> = HashMap()
        val outputStackTraceElements = arrayOfNulls<StackTraceElement>(inputStackTraceArray.size)
        var repeatNumber = 1
        var outputIndex = 0
        var index = 0
        while (index < inputStackTraceArray.size) {
            var endIndex = index
            var isRepeatedGroup = false
            val stackTraceElement = inputStackTraceArray[index]
            val matchIndex = seen[stackTraceElement]
            if (matchIndex != null) {
                val nRepetitions = index - matchIndex
                // The group to test is the frames from the last occurrence up to now. It is only
                // compared when that many frames remain ahead.
                if (index + nRepetitions <= inputStackTraceArray.size) {
                    var j = 0
                    while (j < nRepetitions) {
                        if (inputStackTraceArray[matchIndex + j] != inputStackTraceArray[index + j]) {
                            break
                        }
                        j++
                    }
                    // the frames since the last occurrence repeat as a group
                    if (j >= nRepetitions) {
                        // keep the group only while it has repeated fewer than 10 times
                        if (repeatNumber < 10) {
                            // For example, in [A,B,A,B,C], index 2 matches A at 0 with a group of
                            // 2. [A,B] equals [A,B], so both are copied, `repeatNumber` becomes 2,
                            // and the scan jumps to index 4.
                            System.arraycopy(
                                inputStackTraceArray, index, outputStackTraceElements,
                                outputIndex, nRepetitions
                            )
                            outputIndex += nRepetitions
                            repeatNumber++
                        }
                        endIndex = index + nRepetitions - 1
                        isRepeatedGroup = true
                    }
                }
            }

            // A frame outside any repeating group is always kept and resets the repeat count for
            // the next group.
            if (!isRepeatedGroup) {
                outputStackTraceElements[outputIndex++] = inputStackTraceArray[index]
                repeatNumber = 1
            }

            seen[stackTraceElement] = index
            index = endIndex + 1
        }

        // Construct the filter result;
        val ret = arrayOfNulls<StackTraceElement>(outputIndex)
        System.arraycopy(outputStackTraceElements, 0, ret, 0, outputIndex)
        // The original array is returned whenever nothing was dropped, so a new array exists only
        // when the output is shorter.
        if (outputIndex < inputStackTraceArray.size) {
            @Suppress("UNCHECKED_CAST")
            return ret as Array<StackTraceElement>
        }
        return inputStackTraceArray
    }

    /**
     * Variant 2 throws here; every other variant uses the identity hash from Object.
     */
    override fun hashCode(): Int {
        return when (variant) {
            2 -> throw NullPointerException()
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (variant) {
            2 -> throw NullPointerException()
            else -> super.toString()
        }
    }

    /**
     * Each branch reads `FeatureFlags.definitions` and discards it before the getter. Variants 15,
     * 16 and 17 each choose their own getter, and every other variant falls back to `Z()`,
     * converted to Int like `A0()`.
     */
    override fun supply(): Any? {
        return when (variant) {
            15 -> {
                FeatureFlags.definitions
                h5_2.b.get().A0().toInt()
            }
            16 -> {
                FeatureFlags.definitions
                h5_2.b.get().I()
            }
            17 -> {
                FeatureFlags.definitions
                h5_2.b.get().R()
            }
            else -> {
                FeatureFlags.definitions
                h5_2.b.get().Z().toInt()
            }
        }
    }
}
