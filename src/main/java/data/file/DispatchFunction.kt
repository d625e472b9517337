/*
 * Single function object whose behaviour depends on methodId: 0 renames the argument file to the
 * target file, 1 stores a Boolean in a state holder, 2 moves a slider range's start by a clamped
 * delta, and any other id wraps the TopicsManager for a Context target. Target and argument are
 * cast unchecked, so a wrong type throws ClassCastException.
 */
package data.file

import android.adservices.topics.TopicsManager
import android.content.Context
import app.state.MutableBooleanState
import app.state.MutableFloatState
import app.state.SliderRange
import app.state.StateHolder
import app.state.TopicsWrapper
import java.io.File

@Suppress("UNCHECKED_CAST")
class DispatchFunction(
    private val target: Any,
    private val methodId: Int,
) : Function1<Any?, Any> {
    override fun invoke(arg: Any?): Any {
        return when (methodId) {
            // Returns renameTo's Boolean result.
            0 -> (arg as File).renameTo(target as File)
            1 -> {
                (target as StateHolder<MutableBooleanState>).state.setValue(arg as Boolean)
                Unit
            }
            // Returns the delta actually applied, not the requested one.
            2 -> {
                val delta = (arg as Number).toFloat()
                val sliderRange = target as SliderRange<*>
                val start = sliderRange.start.let { it as MutableFloatState }
                val addedValue = start.value + delta
                val end = sliderRange.end.let { it as MutableFloatState }
                // Clamp the applied delta so the start value stays within [0, end].
                val updatedValue = when {
                    // With start 3 and end 10, delta 9 gives 12, which is past the end, so 7 is
                    // applied and start becomes 10; delta -5 would apply -3, leaving start at 0.
                    addedValue > end.value -> end.value - start.value
                    addedValue < 0f -> -start.value
                    else -> delta
                }
                start.value = start.value + updatedValue
                updatedValue
            }
            else -> TopicsWrapper(TopicsManager.get(target as Context))
        }
    }
}
