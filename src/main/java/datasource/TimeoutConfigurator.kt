/*
 * Sets a single 30-second limit for the whole request, for connection setup and for socket
 * inactivity in a Ktor HttpTimeout configuration block.
 */
package datasource

import io.ktor.client.plugins.HttpTimeoutConfig
import com.bravevan.networkcore.datasource.RemoteDataSource

class TimeoutConfigurator(private val remoteDataSource: RemoteDataSource) :
    (HttpTimeoutConfig) -> Unit {
    override fun invoke(httpTimeout: HttpTimeoutConfig) {
        // 30 seconds
        val millis = 30L * 1000

        httpTimeout.requestTimeoutMillis = millis
        httpTimeout.connectTimeoutMillis = millis
        httpTimeout.socketTimeoutMillis = millis
    }
}
