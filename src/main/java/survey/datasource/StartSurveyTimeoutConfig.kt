/*
 * Acts as a Ktor HttpTimeout configuration block that sets the request, connect and socket
 * timeouts to one shared value.
 */
package survey.datasource

import config.AppConfig
import io.ktor.client.plugins.HttpTimeoutConfig

class StartSurveyTimeoutConfig(val client: AppConfig) : (HttpTimeoutConfig) -> Unit {
    override fun invoke(timeout: HttpTimeoutConfig) {
        val timeoutMs = 30L * 1000
        timeout.requestTimeoutMillis = timeoutMs
        timeout.connectTimeoutMillis = timeoutMs
        timeout.socketTimeoutMillis = timeoutMs
    }
}
