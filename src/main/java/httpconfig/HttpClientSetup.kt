package httpconfig

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Configures the app's one HttpClient (AppComponent builds `HttpClient(HttpEngine, HttpClientSetup(6))`):
 * JSON bodies, 30-second timeouts, and relative URLs resolved against the news API.
 *
 * [kind] is the setup's index in the object graph (6: the app client); every index gets this setup.
 *
 * When the system property `advance.server` is set (e.g. "http://127.0.0.1:18089"), requests for the
 * maker's hosts go to that base URL instead, keeping their path and query.
 */
class HttpClientSetup(val kind: Int) : (HttpClientConfig<*>) -> Unit {

    override fun invoke(config: HttpClientConfig<*>) {
        config.install(ContentNegotiation) {
            json(Json {
                // Null properties are left out when encoding, and a missing nullable field decodes
                // as null.
                explicitNulls = false
                // Fields the server adds that the models lack do not fail decoding.
                ignoreUnknownKeys = true
            })
        }
        config.install(HttpTimeout) {
            // One 30,000 ms limit applies to the whole request, the connect and each socket read.
            requestTimeoutMillis = TIMEOUT_MILLIS
            connectTimeoutMillis = TIMEOUT_MILLIS
            socketTimeoutMillis = TIMEOUT_MILLIS
        }
        config.defaultRequest {
            url(BASE_URL)
        }
        val server = System.getProperty(SERVER_PROPERTY)
        // Read once, when the client is configured; changing the property later does not affect
        // this client.
        if (!server.isNullOrBlank()) {
            config.install(redirectTo(server))
        }
    }

    companion object {
        const val BASE_URL = "https://nudge.example/"
        const val SERVER_PROPERTY = "advance.server"
        const val TIMEOUT_MILLIS = 30_000L

        /** Whether [host] is one of the news API's hosts that the setting redirects. */
        fun isMakerHost(host: String): Boolean =
            host.endsWith(".example") || host == "api.tinypass.com"

        /** [url], or for the maker's hosts the same path and query on the `advance.server` setting's server. */
        fun serverUrl(url: String): String {
            val server = System.getProperty(SERVER_PROPERTY)
            val target = URLBuilder().takeFrom(url)
            // Returned unchanged when no server is set or the host is not one of the maker's.
            if (server.isNullOrBlank() || !isMakerHost(target.host)) return url
            target.moveTo(URLBuilder().takeFrom(server))
            return target.buildString()
        }

        /** Puts this URL on [base]'s server, under [base]'s path; its own path and query are kept. */
        private fun URLBuilder.moveTo(base: URLBuilder) {
            // Joined with exactly one slash: base "/mock/" and path "/v1" give "/mock/v1".
            val basePath = base.encodedPath.trimEnd('/')
            protocol = base.protocol
            host = base.host
            port = base.port
            if (basePath.isNotEmpty()) {
                encodedPath = basePath + "/" + encodedPath.trimStart('/')
            }
        }

        /** A plugin that sends requests for the maker's hosts to [server], path and query kept. */
        fun redirectTo(server: String) = createClientPlugin("AdvanceServer") {
            // Parsed once, when the plugin is built, not on each request.
            val base = URLBuilder().takeFrom(server)
            onRequest { request, _ ->
                if (isMakerHost(request.url.host)) request.url.moveTo(base)
            }
        }
    }
}
