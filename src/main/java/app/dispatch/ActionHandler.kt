/*
 * Serves two unrelated callbacks selected by kind: kind 0 reports an upload outcome and adapts a
 * BackoffState delay, and any other kind turns a D-pad key press into navigation or a release.
 * invoke casts p1, payload and owner to whatever its branch expects, so constructing with the
 * wrong types throws ClassCastException only when invoked.
 */
package app.dispatch

import E0.DirectionalNavigator
import Lj.KeyCodes
import Q0.ConfigKey
import Q0.KeyPressEvent
import Ta.UploadCallback
import Y.ScreenOwner
import android.view.InputDevice
import android.view.KeyEvent
import com.datadog.android.core.internal.net.UploadStatus
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong

class ActionHandler(val kind: Int, val payload: Any?, val owner: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?) : Any? {
        when (kind) {
            0 -> {
                p1 as UploadCallback
                val shouldRetry = (payload as UploadStatus).shouldRetry
                owner as BackoffState
                // A retry is reported as false and stretches the delay by 10 percent, capped at
                // maxDelayMs; for example, 1000 ms becomes 1100 ms, while a delay of 0 never
                // grows.
                if (shouldRetry) {
                    p1.report(false)
                    val increasedEventCount = (owner.delayMs * 1.1).roundToLong()
                    owner.delayMs = min(owner.maxDelayMs, increasedEventCount)
                } else {
                    // Success is reported as true and shrinks the delay by 10 percent, floored at
                    // minDelayMs; for example, 1000 ms becomes 900 ms.
                    p1.report(true)
                    val decreasedEventCount = (owner.delayMs * 0.9).roundToLong()
                    owner.delayMs = max(owner.minDelayMs, decreasedEventCount)
                }
                return Unit
            }
            else -> {
                p1 as KeyPressEvent
                var handled = false
                val mouseEvent = p1.keyEvent
                val device = mouseEvent.device
                // Only physical, D-pad-capable devices with sourceType 2 and a source other than
                // exactly SOURCE_KEYBOARD get through; otherwise the result is false.
                if (device != null && device.supportsSource(InputDevice.SOURCE_DPAD)
                        && !device.isVirtual && ConfigKey.sourceType(
                        mouseEvent
                    ) == 2 && mouseEvent.source != InputDevice.SOURCE_KEYBOARD
                ) {
                    if (KeyCodes.matches(KeyEvent.KEYCODE_DPAD_UP, mouseEvent)) {
                        handled =  (payload as DirectionalNavigator).navigate(5)
                    } else if (KeyCodes.matches(KeyEvent.KEYCODE_DPAD_DOWN, mouseEvent)) {
                        handled = (payload as DirectionalNavigator).navigate(6)
                    } else if (KeyCodes.matches(KeyEvent.KEYCODE_DPAD_LEFT, mouseEvent)) {
                        handled = (payload as DirectionalNavigator).navigate(3)
                    } else if (KeyCodes.matches(KeyEvent.KEYCODE_DPAD_RIGHT, mouseEvent)) {
                        handled = (payload as DirectionalNavigator).navigate(4)
                    } else if (KeyCodes.matches(KeyEvent.KEYCODE_DPAD_CENTER, mouseEvent)) {
                        (owner as ScreenOwner).releasable?.release()
                        // Center counts as handled even when the owner has nothing to release.
                        handled = true
                    }
                }
                return handled
            }
        }
    }
}
