/*
 * Wraps one Ktor HttpClient and turns every remote call into a Resource, imported as
 * AdvanceResult, that is either Success with the decoded body or Error with an AdvanceError. The
 * get, post, put and delete methods each pack their arguments into a Request. They then run the
 * same pipeline that execute runs on a caller-built Request: set the URL, append headers, add
 * query parameters (raw or already encoded), apply a 30-second timeout, set method, content type
 * and body, then send. A 2xx response is decoded as T. Any other status is decoded as an
 * AdvanceError and passed through handleFault. Thrown exceptions are sorted by Ktor type into
 * faults with the status code and, where readable, the raw body text.
 */
package com.bravevan.networkcore.datasource

import com.bravevan.domain.model.AdvanceError
import resource.Resource as AdvanceResult
import com.bravevan.networkcore.extension.isNetworkException
import com.bravevan.networkcore.extension.toFault
import com.bravevan.networkcore.remote.response.stories.RemoteStoriesWrapper
import com.bravevan.networkcore.remote.response.stories.RemoteStoryItem
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.SerializationException
import timber.log.Timber

@Singleton
class RemoteDataSource @Inject constructor(
    val http: HttpClient
) {
    // region Variables
    val timeout = 30L

    /** The client every call goes through; callers that build a request by hand execute it here. */
    val client: HttpClient
        get() = http
    // endregion

    /**
     * GET of [urlString], absolute or relative to the client's base (the news API), decoded as T.
     */
    suspend inline fun <reified T> getAsync(
        urlString: String,
        headers: Map<String, String>? = null
    ): AdvanceResult<T> = get(url = urlString, headers = headers)

    /**
     * The top-stories layout of [market]: curated and automatic groups and the latest stories.
     */
    suspend fun getStories(market: String): AdvanceResult<RemoteStoriesWrapper> =
        get(url = "https://nudge.example/top-stories", params = mapOf("market" to market))

    /**
     * One story with its body, looked up by [id] at [url] for [market].
     */
    suspend fun fetchStory(url: String, id: String, market: String): AdvanceResult<RemoteStoryItem> =
        get(url = url, params = mapOf("id" to id, "market" to market))

    /**
     * Whether the summary audio at [url] exists: Success with the url, or Error with the status.
     */
    suspend fun checkAudio(url: String): AdvanceResult<String> {
        // checkAudio builds its own request instead of using the shared pipeline, so no addHeaders
        // headers and no query parameters are added here.
        return try {
            val response = http.request {
                url(url)
                // HEAD asks only for status and headers, so the existence check does not download
                // the audio body.
                method = HttpMethod.Head
                timeout { requestTimeoutMillis = this@RemoteDataSource.timeout * TIMEOUT_MILLIS }
            }
            // Any 2xx counts as present, and the input url itself is the Success payload, which
            // lets the caller use it directly.
            if (response.status.isSuccess()) {
                AdvanceResult.Success(url)
            } else {
                // The status code goes in as text, so a 404 yields an AdvanceError whose second
                // field is "404" and whose third field is the checked url.
                AdvanceResult.Error(AdvanceError("AudioNotFound", response.status.value.toString(), url, null))
            }
        } catch (exception: Exception) {
            Timber.e("Error while checking audio: $exception")
            // This catch-all covers timeouts and connection failures. It also covers a non-2xx
            // response if the client throws on bad statuses, in which case the AudioNotFound
            // branch above is skipped.
            AdvanceResult.Error(exception.toFault())
        }
    }

    /**
     * Must be inline with reified T so that response.body<T>() knows the concrete type at each
     * call site. Because of that, everything it touches (http, timeout, addHeaders, addParams,
     * handleFault) has to stay public. Defaults mean a plain get(url) sends no extra headers, no
     * parameters and raw, not pre-encoded, parameter handling.
     */
    suspend inline fun <reified T> get(
        url: String,
        params: Map<String, Any?>? = null,
        headers: Map<String, String>? = null,
        enableEncoded: Boolean = false
    ): AdvanceResult<T> {
        // Arguments are folded into a Request first so the builder block below reads only request
        // fields and stays identical to the one in execute.
        val request = Request(
            url = url,
            method = HttpMethod.Get,
            headers = headers,
            params = params,
            enableEncoded = enableEncoded
        )

        return try {
            http.request {
                url(request.url)
                // Caller headers are appended before anything else, so they sit in the request
                // ahead of any defaults from buildHeaders.
                addHeaders(request.headers)

                // With encodedParameters, values are sent exactly as given. For example, "a%20b"
                // reaches the server as a%20b, whereas addParams would encode the percent sign and
                // send a%2520b. Null values are dropped in both branches.
                if (request.enableEncoded) {
                    // Parameters are passed through already encoded
                    url {
                        request.params?.forEach { (key, value) ->
                            if (value != null) encodedParameters.append(key, value.toString())
                        }
                    }
                } else {
                    // The usual path: Ktor percent-encodes each key and value before appending it
                    // to the query string.
                    addParams(request.params)
                }

                // The per-request timeout override set through timeout only works if the client
                // has the HttpTimeout plugin installed. The label picks this class's timeout field
                // rather than a name inside the builder or block.
                timeout { requestTimeoutMillis = this@RemoteDataSource.timeout * TIMEOUT_MILLIS }
                method = request.method

                // Content type and body come only from the Request object; this method never
                // passes either, so whatever Request defaults to is what is sent.
                request.contentType?.let { contentType(it) }
                request.body?.let { body ->
                    setBody(body)
                }
            }.let { response ->
                return if (response.status.isSuccess()) {
                    try {
                        // Decoding is the only step inside this inner try, so only a
                        // SerializationException from it becomes a ResponseFailed fault; other
                        // decode errors fall to the outer catches.
                        val result = response.body<T>()
                        AdvanceResult.Success(result)
                    } catch (exception: SerializationException) {
                        Timber.e("Error while serializationException: ${exception.message}")
                        // The body is read a second time as plain text so the fault carries the
                        // raw payload that failed to decode, together with the 2xx status and the
                        // exception.
                        val fault = AdvanceError(
                            "ResponseFailed",
                            response.status.value.toString(),
                            response.body<String?>(),
                            exception
                        )
                        AdvanceResult.Error(fault)
                    }
                } else {
                    // On a non-2xx status that was not thrown, the body is decoded as an
                    // AdvanceError, the type inferred from handleFault's parameter. If the server
                    // sends something that is not an AdvanceError, that decode throws and the
                    // outer Exception catch turns it into a fault instead.
                    val fault = handleFault(response.body())
                    AdvanceResult.Error(fault)
                }
            }
        } catch (exception: ClientRequestException) {
            // In Ktor, ClientRequestException (4xx) is a subclass of ResponseException, so it must
            // be caught first. These exceptions only arise when the client validates response
            // statuses.
            Timber.e("RequestException: Error while building result object: $exception")
            try {
                // Reading the error body can itself fail. The inner try keeps that failure from
                // escaping, so the fault still carries the status code.
                val fault = AdvanceError(
                    "ClientRequestException",
                    exception.response.status.value.toString(),
                    exception.response.body<String?>(),
                    exception
                )
                AdvanceResult.Error(fault)
            } catch (exc: Exception) {
                Timber.e("Error while serializationException: ${exception.message}")
                // The fallback keeps the status but swaps the unreadable body for the exception's
                // own message and labels the fault RequestException.
                AdvanceResult.Error(
                    AdvanceError(
                        "RequestException",
                        exception.response.status.value.toString(),
                        exception.message,
                        exception
                    )
                )
            }
        } catch (exception: ResponseException) {
            // Reached for ResponseException subtypes other than 4xx, such as 3xx or 5xx, and for
            // any other ResponseException the client throws. Unlike the 4xx branch, the body read
            // here has no inner try.
            Timber.e("ResponseException: Error while building result object: $exception")
            val fault = AdvanceError(
                "ResponseException",
                exception.response.status.value.toString(),
                exception.response.body<String?>(),
                exception
            )
            AdvanceResult.Error(fault)
        } catch (exception: Exception) {
            Timber.e("Error while executing request: $exception")
            exception.isNetworkException()
            // For every other failure (timeouts, DNS, I/O, decoding errors raised outside the
            // inner try), the fault is built by the toFault extension.
            AdvanceResult.Error(exception.toFault())
        }
    }

    /**
     * Same pipeline as get, but a body map is accepted. The argument order differs from get:
     * headers come before params.
     */
    suspend inline fun <reified T> post(
        url: String,
        headers: Map<String, String>? = null,
        params: Map<String, Any?>? = null,
        body: Map<String, String>? = null
    ): AdvanceResult<T> {
        // enableEncoded is not passed, so whether parameters go through the encoded branch depends
        // only on Request's default.
        val request = Request(
            url = url,
            method = HttpMethod.Post,
            headers = headers,
            params = params,
            body = body
        )
        return try {
            http.request {
                url(request.url)
                addHeaders(request.headers)

                if (request.enableEncoded) {
                    // Parameters are passed through already encoded
                    url {
                        request.params?.forEach { (key, value) ->
                            if (value != null) encodedParameters.append(key, value.toString())
                        }
                    }
                } else {
                    addParams(request.params)
                }

                timeout { requestTimeoutMillis = this@RemoteDataSource.timeout * TIMEOUT_MILLIS }
                method = request.method

                // A body map is set only when one was given. Serializing it needs a content type
                // and a serializer the client can use, and neither is chosen by this method.
                request.contentType?.let { contentType(it) }
                request.body?.let { body ->
                    setBody(body)
                }
            }.let { response ->
                return if (response.status.isSuccess()) {
                    try {
                        val result = response.body<T>()
                        AdvanceResult.Success(result)
                    } catch (exception: SerializationException) {
                        Timber.e("Error while serializationException: ${exception.message}")
                        val fault = AdvanceError(
                            "ResponseFailed",
                            response.status.value.toString(),
                            response.body<String?>(),
                            exception
                        )
                        AdvanceResult.Error(fault)
                    }
                } else {
                    val fault = handleFault(response.body())
                    AdvanceResult.Error(fault)
                }
            }
        } catch (exception: ClientRequestException) {
            Timber.e("RequestException: Error while building result object: $exception")
            try {
                val fault = AdvanceError(
                    "ClientRequestException",
                    exception.response.status.value.toString(),
                    exception.response.body<String?>(),
                    exception
                )
                AdvanceResult.Error(fault)
            } catch (exc: Exception) {
                Timber.e("Error while serializationException: ${exception.message}")
                AdvanceResult.Error(
                    AdvanceError(
                        "RequestException",
                        exception.response.status.value.toString(),
                        exception.message,
                        exception
                    )
                )
            }
        } catch (exception: ResponseException) {
            Timber.e("ResponseException: Error while building result object: $exception")
            val fault = AdvanceError(
                "ResponseException",
                exception.response.status.value.toString(),
                exception.response.body<String?>(),
                exception
            )
            AdvanceResult.Error(fault)
        } catch (exception: Exception) {
            Timber.e("Error while executing request: $exception")
            exception.isNetworkException()
            AdvanceResult.Error(exception.toFault())
        }
    }

    /**
     * put accepts no headers argument, so only whatever addHeaders derives from Request's own
     * default headers is sent. Params are typed as strings here, unlike get and post.
     */
    suspend inline fun <reified T> put(
        url: String,
        params: Map<String, String>? = null,
        body: Map<String, String>? = null
    ): AdvanceResult<T> {
        // The trailing comma and omitted fields leave headers, contentType and enableEncoded at
        // Request's defaults.
        val request = Request(
            url = url,
            method = HttpMethod.Put,
            params = params,
            body = body,
        )
        return try {
            http.request {
                url(request.url)
                addHeaders(request.headers)

                if (request.enableEncoded) {
                    // Parameters are passed through already encoded
                    url {
                        request.params?.forEach { (key, value) ->
                            if (value != null) encodedParameters.append(key, value.toString())
                        }
                    }
                } else {
                    addParams(request.params)
                }

                timeout { requestTimeoutMillis = this@RemoteDataSource.timeout * TIMEOUT_MILLIS }
                method = request.method

                request.contentType?.let { contentType(it) }
                request.body?.let { body ->
                    setBody(body)
                }
            }.let { response ->
                return if (response.status.isSuccess()) {
                    try {
                        val result = response.body<T>()
                        AdvanceResult.Success(result)
                    } catch (exception: SerializationException) {
                        Timber.e("Error while serializationException: ${exception.message}")
                        val fault = AdvanceError(
                            "ResponseFailed",
                            response.status.value.toString(),
                            response.body<String?>(),
                            exception
                        )
                        AdvanceResult.Error(fault)
                    }
                } else {
                    val fault = handleFault(response.body())
                    AdvanceResult.Error(fault)
                }
            }
        } catch (exception: ClientRequestException) {
            Timber.e("RequestException: Error while building result object: $exception")
            try {
                val fault = AdvanceError(
                    "ClientRequestException",
                    exception.response.status.value.toString(),
                    exception.response.body<String?>(),
                    exception
                )
                AdvanceResult.Error(fault)
            } catch (exc: Exception) {
                Timber.e("Error while serializationException: ${exception.message}")
                AdvanceResult.Error(
                    AdvanceError(
                        "RequestException",
                        exception.response.status.value.toString(),
                        exception.message,
                        exception
                    )
                )
            }
        } catch (exception: ResponseException) {
            Timber.e("ResponseException: Error while building result object: $exception")
            val fault = AdvanceError(
                "ResponseException",
                exception.response.status.value.toString(),
                exception.response.body<String?>(),
                exception
            )
            AdvanceResult.Error(fault)
        } catch (exception: Exception) {
            Timber.e("Error while executing request: $exception")
            exception.isNetworkException()
            AdvanceResult.Error(exception.toFault())
        }
    }

    /**
     * delete takes only a URL and string parameters; no body or headers argument exists, so any
     * body comes from Request's defaults.
     */
    suspend inline fun <reified T> delete(
        url: String,
        params: Map<String, String>? = null
    ): AdvanceResult<T> {
        // Only url, method and params are set; every other field of the Request keeps its default.
        val request = Request(
            url = url,
            method = HttpMethod.Delete,
            params = params,
        )
        return try {
            http.request {
                url(request.url)
                addHeaders(request.headers)

                if (request.enableEncoded) {
                    // Parameters are passed through already encoded
                    url {
                        request.params?.forEach { (key, value) ->
                            if (value != null) encodedParameters.append(key, value.toString())
                        }
                    }
                } else {
                    addParams(request.params)
                }

                timeout { requestTimeoutMillis = this@RemoteDataSource.timeout * TIMEOUT_MILLIS }
                method = request.method

                request.contentType?.let { contentType(it) }
                request.body?.let { body ->
                    setBody(body)
                }
            }.let { response ->
                return if (response.status.isSuccess()) {
                    try {
                        val result = response.body<T>()
                        AdvanceResult.Success(result)
                    } catch (exception: SerializationException) {
                        Timber.e("Error while serializationException: ${exception.message}")
                        val fault = AdvanceError(
                            "ResponseFailed",
                            response.status.value.toString(),
                            response.body<String?>(),
                            exception
                        )
                        AdvanceResult.Error(fault)
                    }
                } else {
                    val fault = handleFault(response.body())
                    AdvanceResult.Error(fault)
                }
            }
        } catch (exception: ClientRequestException) {
            Timber.e("RequestException: Error while building result object: $exception")
            try {
                val fault = AdvanceError(
                    "ClientRequestException",
                    exception.response.status.value.toString(),
                    exception.response.body<String?>(),
                    exception
                )
                AdvanceResult.Error(fault)
            } catch (exc: Exception) {
                Timber.e("Error while serializationException: ${exception.message}")
                AdvanceResult.Error(
                    AdvanceError(
                        "RequestException",
                        exception.response.status.value.toString(),
                        exception.message,
                        exception
                    )
                )
            }
        } catch (exception: ResponseException) {
            Timber.e("ResponseException: Error while building result object: $exception")
            val fault = AdvanceError(
                "ResponseException",
                exception.response.status.value.toString(),
                exception.response.body<String?>(),
                exception
            )
            AdvanceResult.Error(fault)
        } catch (exception: Exception) {
            Timber.e("Error while executing request: $exception")
            exception.isNetworkException()
            AdvanceResult.Error(exception.toFault())
        }
    }

    /**
     * The general entry point. A caller fills every Request field, including contentType, method,
     * body and enableEncoded, and gets the same decoding and fault mapping as the verb methods.
     */
    suspend inline fun <reified T> execute(request: Request): AdvanceResult<T> {
        return try {
            http.request {
                url(request.url)
                addHeaders(request.headers)

                if (request.enableEncoded) {
                    // Parameters are passed through already encoded
                    url {
                        request.params?.forEach { (key, value) ->
                            if (value != null) encodedParameters.append(key, value.toString())
                        }
                    }
                } else {
                    addParams(request.params)
                }

                timeout { requestTimeoutMillis = this@RemoteDataSource.timeout * TIMEOUT_MILLIS }
                method = request.method

                request.contentType?.let { contentType(it) }
                request.body?.let { body ->
                    setBody(body)
                }
            }.let { response ->
                return if (response.status.isSuccess()) {
                    try {
                        val result = response.body<T>()
                        AdvanceResult.Success(result)
                    } catch (exception: SerializationException) {
                        Timber.e("Error while serializationException: ${exception.message}")
                        val fault = AdvanceError(
                            "ResponseFailed",
                            response.status.value.toString(),
                            response.body<String?>(),
                            exception
                        )
                        AdvanceResult.Error(fault)
                    }
                } else {
                    val fault = handleFault(response.body())
                    AdvanceResult.Error(fault)
                }
            }
        } catch (exception: ClientRequestException) {
            Timber.e("RequestException: Error while building result object: $exception")
            try {
                val fault = AdvanceError(
                    "ClientRequestException",
                    exception.response.status.value.toString(),
                    exception.response.body<String?>(),
                    exception
                )
                AdvanceResult.Error(fault)
            } catch (exc: Exception) {
                Timber.e("Error while serializationException: ${exception.message}")
                AdvanceResult.Error(
                    AdvanceError(
                        "RequestException",
                        exception.response.status.value.toString(),
                        exception.message,
                        exception
                    )
                )
            }
        } catch (exception: ResponseException) {
            Timber.e("ResponseException: Error while building result object: $exception")
            val fault = AdvanceError(
                "ResponseException",
                exception.response.status.value.toString(),
                exception.response.body<String?>(),
                exception
            )
            AdvanceResult.Error(fault)
        } catch (exception: Exception) {
            Timber.e("Error while executing request: $exception")
            exception.isNetworkException()
            AdvanceResult.Error(exception.toFault())
        }
    }

    /**
     * An extension on HttpRequestBuilder declared inside the class, so it can be called only where
     * a RemoteDataSource instance is in scope, such as inside the request blocks above. A null map
     * skips the caller headers, but the buildHeaders pass still runs.
     */
    fun HttpRequestBuilder.addHeaders(customHeaders: Map<String, String>? = null) {
        if (customHeaders != null) {
            for ((key, value) in customHeaders) {
                // append adds a value rather than replacing one, so a key given twice is sent with
                // both values.
                headers.append(key, value)
            }
        }

        // Runs after the caller's headers. Its entries are appended, not merged, with anything the
        // caller already set.
        for ((key, value) in buildHeaders()) {
            headers.append(key, value)
        }
    }

    /**
     * Each non-null value is added with Ktor's parameter, which converts it to text and
     * percent-encodes it. A map with only null values adds nothing to the URL.
     */
    fun HttpRequestBuilder.addParams(params: Map<String, Any?>?) {
        if (params != null) {
            for ((key, value) in params) {
                if (value == null) continue
                parameter(key, value ?: "")
            }
        }
    }

    private fun buildHeaders(): MutableMap<String, String> {
        val headers = mutableMapOf<String, String>()
        return headers
    }

    /**
     * Every non-2xx response that is not thrown, in get, post, put, delete and execute alike,
     * passes its decoded fault through here before it is wrapped in an Error. As written, it
     * returns the same fault object.
     */
    fun handleFault(fault: AdvanceError): AdvanceError {
        return fault
    }

    /**
     * These helpers need no instance, so code that builds an HttpRequestBuilder itself and runs it
     * on client can still add headers and parameters. Unlike the member versions, they never add
     * buildHeaders output and take non-null maps.
     */
    companion object {
        /**
         * Appends [headers] to a request the caller builds by hand.
         */
        fun addHeaders(builder: HttpRequestBuilder, headers: Map<String, String>) {
            // Each pair is appended, so calling this twice with the same map duplicates every
            // header value.
            for ((key, value) in headers) {
                builder.headers.append(key, value)
            }
        }

        /**
         * Adds [params] as query parameters to a request the caller builds by hand; null values
         * are skipped.
         */
        fun addParameters(builder: HttpRequestBuilder, params: Map<String, Any?>) {
            // A null value is skipped, so its key does not appear in the query at all. Any other
            // value goes through parameter and is percent-encoded.
            for ((key, value) in params) {
                if (value != null) builder.parameter(key, value)
            }
        }

        const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"
        const val HEADER_USER_AGENT = "User-Agent"
        /**
         * A multiplier from seconds to milliseconds, applied to timeout at every request. Changing
         * either value changes all timeouts at once, for example 30 * 1000 = 30000 ms today.
         */
        const val TIMEOUT_MILLIS = 1_000
        const val kUnknownHost = "kUnknownHost"
    }
}
