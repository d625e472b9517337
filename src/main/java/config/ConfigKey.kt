package config

import generated.GeneratedComponentHolder

/** Looks up an entry point of the object graph held by a component owner (an activity). */
object ConfigKey {
    /**
     * The holder must implement GeneratedComponentHolder, and its component the entry point, or a
     * ClassCastException is thrown.
     */
    @JvmStatic
    fun <T> entryPoint(entryPoint: Class<T>, holder: Any): T =
        entryPoint.cast((holder as GeneratedComponentHolder).generatedComponent())
}
