package app.errors

/** Error type of a login that produced no credentials. */
const val UnauthorizedError = "UnauthorizedError"
