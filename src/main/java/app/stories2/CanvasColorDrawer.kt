/*
 * Draws a filled circle in one fixed color on any DrawScope it is invoked with.
 */
package app.stories2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class CanvasColorDrawer(
            val color: Color)
                    : (DrawScope)-> Unit {

    override fun invoke(scope: DrawScope) {
        with( scope) {
            // With no radius or center given, the circle is centered and spans the shorter side.
            drawCircle(color)
        }
    }

}
