/*
 * Pairs a few static helpers with a text-selection adjuster that recomputes only the handle being
 * dragged. adjustSelection updates that handle with SelectionUtils.updateHandle and returns the
 * previous selection unchanged if the handle did not move. Otherwise it builds a new range, works
 * out whether the handles are crossed and checks whether the result is collapsed. A collapsed
 * range gets its moving handle shifted to a neighbouring text break. The secondary constructors
 * set only kind, which invoke reads after casting its event to TrackingEvent.
 */
package app.selection

import androidx.compose.foundation.text.selection.CrossStatus
import com.datadog.android.privacy.TrackingConsent
import com.google.android.gms.internal.ads.mX
import com.google.android.gms.internal.atv_ads_framework.N_2
import events.EventObserver
import events.EventSink
import flags.FlagSetter
import interceptors.Interceptor
import interceptors.InterceptorProvider
import kotlin.jvm.internal.Ref
import pairs.KeyValuePair
import results.ResultWrapper
import support.RequireUtils
import support.ViewStateListener
import text.TextBreaks
import textselection.AdjustInput
import textselection.SelectionAdjusterSpec
import textselection.SelectionRange
import textselection.SelectionUtils
import tracking.TrackingEvent

class SelectionAdjuster(val kind: Int) :
    InterceptorProvider,
    ViewStateListener.Mapper,
    SelectionAdjusterSpec,
    EventObserver,
    EventSink {

    companion object {
        @JvmStatic
        fun stateName(state: Int): String =
            when (state) {
                1 -> "default"
                2 -> "loading"
                3 -> "expanded"
                4 -> "resized"
                else -> throw NullPointerException()
            }

        @JvmStatic
        fun adsSizeSum(value: Int, first: Int, second: Int): Int = mX.F(value) + first + second

        @JvmStatic
        fun requireConcatenated(prefix: String, suffix: String, value: String) {
            // Passes value and the two parts joined with no separator, so ("ab", "c") and ("a",
            // "bc") both compare against "abc".
            RequireUtils.require(value, prefix + suffix)
        }

        @JvmStatic
        fun matchesConsents(
            first: TrackingConsent,
            second: TrackingConsent,
            pair: KeyValuePair<*, *>,
        ): Boolean = pair == KeyValuePair(first, second)

        @JvmStatic
        fun atvSizeSum(value: Int, first: Int, second: Int): Int = N_2.B(value) + first + second
    }

    /**
     * Any input that is not a ResultWrapper, null included, fails at the cast.
     */
    override fun apply(value: Any?): Any? = (value as ResultWrapper).unwrap()

    override fun adjustSelection(input: AdjustInput): SelectionRange {
        // Without a previous selection, fall back to character boundaries.
        val previousAdjustedSelection = input.previousAdjustedSelection
            ?: return SelectionUtils.adjustToBoundaries(input, SelectionAdjusterSpec.Defaults.Character)
        val info = input.currentInfo
        val isSelectionStart = input.isSelectionStart

        // Only the handle being dragged is re-adjusted; the other one is kept.
        val adjustedHandle: SelectionRange.Handle
        val movingHandle: SelectionRange.Handle
        val start: SelectionRange.Handle
        val end: SelectionRange.Handle
        if (isSelectionStart) {
            adjustedHandle = SelectionUtils.updateHandle(input, info, previousAdjustedSelection.start)
            movingHandle = previousAdjustedSelection.start
            start = adjustedHandle
            end = previousAdjustedSelection.end
        } else {
            adjustedHandle = SelectionUtils.updateHandle(input, info, previousAdjustedSelection.end)
            movingHandle = previousAdjustedSelection.end
            start = previousAdjustedSelection.start
            end = adjustedHandle
        }

        // An unchanged handle means the drag had no effect, so the same previous object is
        // returned as is.
        if (adjustedHandle == movingHandle) {
            return previousAdjustedSelection
        }

        // The CROSSED status always counts as crossed, while COLLAPSED counts only when start lies
        // after end, for example start offset 5 and end offset 3.
        val isRtlHandleCrossed =
            input.crossStatus() == CrossStatus.CROSSED ||
                (input.crossStatus() == CrossStatus.COLLAPSED && start.offset > end.offset)
        var adjustedSelection =
            SelectionRange(
                start = start,
                end = end,
                handlesCrossed = isRtlHandleCrossed,
            )

        // Within one selectable, the range is collapsed when the two offsets are equal. Across
        // selectables it needs, when crossed, start at 0 and end at the text length, or otherwise
        // end at 0 and start at the length. In that case the value is whatever collapsed.element
        // holds after FlagSetter(collapsed, 3) is built from true.
        val isCollapsed =
            if (adjustedSelection.start.selectableId == adjustedSelection.end.selectableId) {
                adjustedSelection.start.offset == adjustedSelection.end.offset
            } else {
                val crossed = adjustedSelection.handlesCrossed
                if ((if (crossed) adjustedSelection.start else adjustedSelection.end).offset == 0) {
                    val otherHandle = if (crossed) adjustedSelection.end else adjustedSelection.start
                    if (info.layoutResult.layoutInput.text.text.length == otherHandle.offset) {
                        val collapsed = Ref.BooleanRef()
                        collapsed.element = true
                        FlagSetter(collapsed, 3)
                        collapsed.element
                    } else {
                        false
                    }
                } else {
                    false
                }
            }

        // A collapsed selection is widened so that it covers at least one character.
        if (isCollapsed) {
            val text = info.layoutResult.layoutInput.text.text
            val previousSelection = input.previousAdjustedSelection
            // Widening reads the earlier crossed flag and needs text to search for breaks; with
            // empty text the collapsed range is returned unchanged.
            if (previousSelection != null && text.isNotEmpty()) {
                val length = text.length
                val rawOffset = info.rawOffset
                // At offset 0 the handle can only move forward. A moved start then sits after the
                // end, so it is marked crossed, while a moved end is not.
                if (rawOffset == 0) {
                    val following = TextBreaks.findFollowingBreak(0, text)
                    adjustedSelection =
                        if (isSelectionStart) {
                            adjustedSelection.copy(
                                start = SelectionUtils.moveHandle(adjustedSelection.start, info, following),
                                handlesCrossed = true,
                            )
                        } else {
                            adjustedSelection.copy(
                                end = SelectionUtils.moveHandle(adjustedSelection.end, info, following),
                                handlesCrossed = false,
                            )
                        }
                } else if (rawOffset == length) {
                    // At the end of the text the handle moves back, which inverts the crossed
                    // flags of the offset-0 case.
                    val preceding = TextBreaks.findPrecedingBreak(length, text)
                    adjustedSelection =
                        if (isSelectionStart) {
                            adjustedSelection.copy(
                                start = SelectionUtils.moveHandle(adjustedSelection.start, info, preceding),
                                handlesCrossed = false,
                            )
                        } else {
                            adjustedSelection.copy(
                                end = SelectionUtils.moveHandle(adjustedSelection.end, info, preceding),
                                handlesCrossed = true,
                            )
                        }
                } else {
                    val wasCrossed = previousSelection.handlesCrossed
                    val offset =
                        if (isSelectionStart xor wasCrossed) {
                            TextBreaks.findPrecedingBreak(rawOffset, text)
                        } else {
                            TextBreaks.findFollowingBreak(rawOffset, text)
                        }
                    adjustedSelection =
                        if (isSelectionStart) {
                            adjustedSelection.copy(
                                start = SelectionUtils.moveHandle(adjustedSelection.start, info, offset),
                                handlesCrossed = wasCrossed,
                            )
                        } else {
                            adjustedSelection.copy(
                                end = SelectionUtils.moveHandle(adjustedSelection.end, info, offset),
                                handlesCrossed = wasCrossed,
                            )
                        }
                }
            }
        }

        return adjustedSelection
    }

    /**
     * Each call returns a new one-element array holding a new DefaultInterceptor.
     */
    override fun createInterceptors(): Array<Interceptor> = arrayOf<Interceptor>(DefaultInterceptor())

    override fun invoke(event: Any?) {
        event as TrackingEvent
        when (kind) {
            2 -> Unit
            else -> Unit
        }
    }

    /**
     * Both secondary constructors ignore their arguments and only pick kind: 2 here and 3 for the
     * two-argument form.
     */
    constructor(config: TrackingEvent.Config, first: Int, second: Int, flag: Boolean) : this(2)

    constructor(config: TrackingEvent.Config, flag: Boolean) : this(3)
}
