/*
 * Sends a purchase verification as a JSON POST through the client held by RemoteDataSource and
 * returns the outcome as a Resource instead of throwing for the usual failures. A 2xx body is
 * decoded into RemoteTermConversion. Decode failures, error statuses and Ktor response exceptions
 * become AdvanceError values that carry the status code and the raw body. Any other exception is
 * mapped by toFault.
 */
package datasource

import com.bravevan.domain.model.AdvanceError
import conversion.RemoteTermConversion
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.SerializationException
import com.bravevan.networkcore.extension.isNetworkException
import com.bravevan.networkcore.extension.toFault
import logging.Logger2 as Logger
import com.bravevan.networkcore.datasource.RemoteDataSource
import resource.Resource

class PurchaseVerificationDataSourceImp(
    private val remoteDataSource: RemoteDataSource
) : PurchaseVerificationSource {

    /**
     * Verifies a purchase by creating an external conversion.
     *
     * @param request the parameters of the conversion
     * @return [Resource] with the created conversion or an [AdvanceError]
     */
    override suspend fun verify(request: Map<String, Any>): Resource<RemoteTermConversion> {
        return try {
            val requestBuilder = HttpRequestBuilder().apply {
                url("https://api.tinypass.com/api/v3/conversion/external/create")
                RemoteDataSource.addHeaders(this, mapOf("Authorization" to "YOUR_API_TOKEN"))
                // The caller's map is passed unchanged to addParameters, so it alone decides what
                // the call sends.
                RemoteDataSource.addParameters(this, request)

                // Applies the 30-second request, connect and socket limits from
                // TimeoutConfigurator to this call only.
                timeout(TimeoutConfigurator(remoteDataSource))
                method = HttpMethod.Post
                contentType(ContentType.Application.Json)
            }
            val call = HttpStatement(requestBuilder, remoteDataSource.client)
            val response = call.execute()
            // Only 2xx statuses are decoded as a conversion; other statuses reach the else branch
            // when the client returns them rather than throwing.
            if (response.status.isSuccess()) {
                try {
                    // Extract the body as your expected type
                    val result = response.body<RemoteTermConversion>()
                    Resource.Success(result)
                } catch (e: SerializationException) {
                    Logger.error("Error while serializationException: ${e.message}")
                    Resource.Error(
                        AdvanceError(
                            "ResponseFailed",
                            response.status.value.toString(),
                            response.body<String?>(),
                            e
                        )
                    )
                }
            } else {
                // Error statuses are expected to carry an AdvanceError body; if decoding it
                // throws, the final catch maps the exception through toFault.
                Resource.Error(response.body<AdvanceError>())
            }
        } catch (e: ClientRequestException) {
            // In Ktor, ClientRequestException (4xx) extends ResponseException, so this catch must
            // stay before the ResponseException one or it would never run.
            Logger.error("RequestException: Error while building result object: $e")

            // Reading the error body can fail too; the fallback then uses the exception message in
            // place of the body.
            try {
                val response = e.response
                Resource.Error(
                    AdvanceError(
                        "ClientRequestException",
                        response.status.value.toString(),
                        response.body<String?>(),
                        e
                    )
                )
            } catch (exception: Exception) {
                Logger.error("Error while serializationException: ${e.message}")
                Resource.Error(
                    AdvanceError(
                        "RequestException",
                        e.response.status.value.toString(),
                        e.message,
                        e
                    )
                )
            }
        } catch (e: ResponseException) {
            // Other response exceptions, such as server errors, are reported with the type
            // ResponseException and the raw body.
            Logger.error("ResponseException: Error while building result object: $e")
            val response = e.response
            Resource.Error(
                AdvanceError(
                    "ResponseException",
                    response.status.value.toString(),
                    response.body<String?>(),
                    e
                )
            )
        } catch (e: Exception) {
            // Failures with no HTTP response, such as timeouts or connection errors, end here and
            // are converted by toFault.
            Logger.error("Error while executing request: $e")
            e.isNetworkException()
            Resource.Error(e.toFault())
        }
    }
}
