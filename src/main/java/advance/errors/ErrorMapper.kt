/*
 * Turns an AdvanceError into a user-facing string: resolveResult classifies the wrapped throwable
 * into an ErrorResult, and resolveMessage picks a string resource or server-supplied text from
 * that result. For server responses, the error body is decoded as a ServerErrorWrapper so that its
 * individual messages can be shown.
 */
package advance.errors

import android.content.Context
import com.bravevan.domain.model.AdvanceError
import com.bravevan.domain.network.exceptions.ServerErrorWrapper
import io.ktor.client.plugins.ResponseException
import com.bravevan.myapplication.R
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class ErrorMapperImpl(
    private val context: Context,
) {

    @Suppress("TooGenericExceptionCaught")
    private fun resolveResult(advanceError: AdvanceError): ErrorResult {
        // SocketTimeoutException extends IOException, so it must be matched before the IOException
        // branch to be classed as Network rather than Io.
        when (val throwable = advanceError.throwable) {
            is ResponseException -> {
                val respStr = advanceError.errorBody
                return try {
                    val serverErrors = if (respStr != null) {
                        Json { ignoreUnknownKeys = true }
                            .decodeFromString(ServerErrorWrapper.serializer(), respStr).errors
                    } else {
                        // A null body makes serverErrors!! throw; the catch then gives a Server
                        // result with an empty list, as it does for a body that fails to decode.
                        null
                    }
                    ErrorResult.Server(
                        throwable,
                        serverErrors!!,
                        throwable.response.status.value,
                        throwable.message ?: ""
                    )
                } catch (e: Exception) {
                    ErrorResult.Server(
                        throwable,
                        emptyList(),
                        throwable.response.status.value,
                        throwable.message ?: ""
                    )
                }
            }
            is SerializationException -> return ErrorResult.Network(throwable)
            is SocketTimeoutException -> return ErrorResult.Network(throwable)
            is IOException -> return ErrorResult.Io("", throwable)
            null -> return ErrorResult.Unknown(Exception())
            else -> {
                return ErrorResult.Unknown(throwable)
            }
        }
    }

    fun resolveMessage(advanceError: AdvanceError): String {
        // Server results join their messages with the default ", " separator, so messages A and B
        // give "A, B"; an empty result falls back to the generic text.
        return when (val result = resolveResult(advanceError)) {
            is ErrorResult.Io -> context.getString(R.string.error_problem_connecting)
            is ErrorResult.Server -> result.errors.map { error -> error.message }.joinToString { it }
                .ifEmpty { context.getString(R.string.error_there_was_a_problem) }
            else -> context.getString(R.string.error_there_was_a_problem)
        }
    }
}
