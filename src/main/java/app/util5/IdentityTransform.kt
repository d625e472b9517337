/*
 * Returns each event unchanged; equals treats all instances as equal whatever their type argument,
 * so hashCode is a constant 0.
 */
package app.util5

import app.util.function.Transformer

/**
 * An identity transformation.
 *
 * @param <T> the type
 */
class IdentityTransform<T : Any> : Transformer<T> {

    override fun transform(event: T): T {
        return event
    }

    override fun equals(`object`: Any?): Boolean {
        return `object` is IdentityTransform<*>
    }

    override fun hashCode(): Int {
        return 0
    }
}
