/*
 * Declares one operation that maps a value to a new value of the same type.
 */
package app.util.function

interface Transformer<T> {
    fun transform(input: T): T
}
