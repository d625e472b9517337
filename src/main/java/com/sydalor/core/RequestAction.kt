/*
 * Performs one GET of a URL as a coroutine block and hands the response text, or null, to the
 * callback on the main dispatcher. It checks connectivity first, applies the session delegate's
 * user agent and reads the body only for text or script content types. Any failure sets the
 * session's error flag and yields null, and is reported unless it is one of the expected types.
 */
package com.sydalor.core

import http.applyUserAgent
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import xi.S_2
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.regex.Pattern

internal class RequestAction(
    private val url: String,
    private val callback: (String?) -> Unit
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // first() reads the current connectivity value once; when offline, the callback gets
            // null and no request is built.
            if (!ConnectivityStatus.isConnected.first()) {
                withContext(Dispatchers.Main) { callback(null) }
                return
            }
            val builder = HttpRequestBuilder()
            builder.url(url)
            val userAgent = CoreSessionManager.delegate?.getUserAgent()
            applyUserAgent(builder, userAgent)
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, CoreRequestService.httpClient.value).execute()

            // Only textual or script responses carry a body worth reading
            val contentType = response.headers[HttpHeaders.ContentType] ?: ""
            var content: String? = null
            // find() matches anywhere in the header, so "text/html; charset=utf-8" or
            // "application/javascript" qualify, while a missing header becomes "" and leaves
            // content null.
            if (Pattern.compile("(text|javascript)").matcher(contentType).find()) {
                try {
                    content = response.bodyAsText(Charsets.UTF_8)
                } catch (t: Throwable) {
                    // A body read failure is reported, but the callback below still runs with null
                    // and hasError stays unchanged.
                    val error = CoreCompositeError(t, "Failed to parse response", url)
                    CoreErrorReporting.recordErrorOnce(error)
                }
            }

            withContext(Dispatchers.Main) { callback(content) }
        } catch (e: Throwable) {
            CoreSessionManager.hasError = true

            // These types skip error reporting, but they still set hasError and produce a null
            // callback.
            val isExpectedException = (e is S_2
                || e is UnknownHostException
                || e is ConnectException)

            if (!isExpectedException) {
                val error = CoreCompositeError(e, "Failed to make request", url)
                CoreErrorReporting.recordErrorOnce(error)
            }
            withContext(Dispatchers.Main) { callback(null) }
        }
    }
}
