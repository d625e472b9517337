package testing

import httpconfig.HttpClientSetup
import newsserver.NewsServer
import org.junit.rules.ExternalResource

/**
 * The stand-in news server for a test class (`@ClassRule`): started on a free port before its
 * tests, with the app's HTTP client pointed at it, and stopped after them.
 */
class StandInServer : ExternalResource() {
    lateinit var server: NewsServer
        private set

    fun baseUrl(): String = server.baseUrl()

    override fun before() {
        server = NewsServer.start(0)
        System.setProperty(HttpClientSetup.SERVER_PROPERTY, server.baseUrl())
    }

    override fun after() {
        server.stop()
        System.clearProperty(HttpClientSetup.SERVER_PROPERTY)
    }
}
