package app.dialog.config

import app.state.StateBinding

/**
 * Lazy value chosen by type: 0 returns a dimension from the ActionDialog's resources; any other
 * value compares the StateBinding's key with its current state key.
 */
class DialogLazyValue(
    val owner: Any,
    val type: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> ((owner as ActionDialog).context.resources.getDimension(2131166709))
            else -> ((owner as StateBinding).key == owner.state.value?.stateValue?.key)
        }

    }
}
