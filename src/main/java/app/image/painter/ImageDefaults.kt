/*
 * Holds a flags constant of zero, and its initializer builds fixed 0×0 Constraints on first
 * access.
 */
package app.image.painter

import androidx.compose.ui.unit.Constraints

internal object ImageDefaults {
    val flags = 0

    init {
        Constraints.fixed(0, 0)
    }
}
