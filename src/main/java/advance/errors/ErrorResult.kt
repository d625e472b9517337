package advance.errors

import com.bravevan.domain.network.exceptions.ServerError

/** What a failed call came to, as ErrorMapperImpl sorts it for its message. */
sealed class ErrorResult {
    /** The server answered with an error status; [errors] are the ones its body lists. */
    data class Server(
        val throwable: Throwable,
        val errors: List<ServerError>,
        val statusCode: Int,
        val message: String,
    ) : ErrorResult()

    /** The answer could not be read, or the call timed out. */
    data class Network(val throwable: Throwable) : ErrorResult()

    /** The connection failed. */
    data class Io(val message: String, val throwable: Throwable) : ErrorResult()

    /**
     * Any other failure; it keeps only the throwable, with no message or status.
     */
    data class Unknown(val throwable: Throwable) : ErrorResult()
}
