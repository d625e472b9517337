package domain.error

/** Kinds of failure that are not tied to an HTTP call. */
enum class ErrorType {
    /**
     * A failure to authenticate, reported apart from HTTP status errors.
     */
    Authentication
}
