/*
 * Supplies null on every call, for places expecting a () -> Any? producer.
 */
package datadog.logging

object NullProvider : () -> Any? {
    override fun invoke(): Any? {
        return null
    }
}
