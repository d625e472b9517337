/*
 * Builds a new PredicateLogger filtered by LogLevelPredicate on each invocation.
 */
package datadog.logging

object LoggerFactory : () -> PredicateLogger {
    override fun invoke(): PredicateLogger {
        return PredicateLogger(LogLevelPredicate)
    }
}
