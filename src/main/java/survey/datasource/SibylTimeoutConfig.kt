package survey.datasource

import config.AppConfig
import io.ktor.client.plugins.HttpTimeoutConfig

class SibylTimeoutConfig(val client: AppConfig) : (HttpTimeoutConfig) -> Unit {
    override fun invoke(timeout: HttpTimeoutConfig) {
        // 30L * 1000 = 30 000 ms, for the request, connect and socket timeouts alike.
        val timeoutMs = 30L * 1000
        timeout.requestTimeoutMillis = timeoutMs
        timeout.connectTimeoutMillis = timeoutMs
        timeout.socketTimeoutMillis = timeoutMs
    }
}
