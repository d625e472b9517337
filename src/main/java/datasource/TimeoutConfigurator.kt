package datasource

import io.ktor.client.plugins.HttpTimeout
import remote.RemoteDataSource

class TimeoutConfigurator(private val remoteDataSource: RemoteDataSource) :
    (HttpTimeout.HttpTimeoutCapabilityConfiguration) -> Unit {
    override fun invoke(httpTimeout: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        // 30 seconds
        val millis = 30L * 1000

        // Request, connect and socket timeouts all get the same 30-second limit (30 * 1000 = 30000
        // ms).
        httpTimeout.requestTimeoutMillis = millis
        httpTimeout.connectTimeoutMillis = millis
        httpTimeout.socketTimeoutMillis = millis
    }
}
