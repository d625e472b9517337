/*
 * Unchecked exception that carries only a message string.
 */
package app.kronos

class KronosException(message: String) : RuntimeException(message)
