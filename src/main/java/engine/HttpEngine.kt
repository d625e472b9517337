package engine

import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig

/** The engine of the app's one HttpClient: OkHttp. */
object HttpEngine : HttpClientEngineFactory<OkHttpConfig> by OkHttp
