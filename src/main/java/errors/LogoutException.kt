package errors

/** A logout that failed. */
class LogoutException(cause: Throwable) : Exception(cause)
