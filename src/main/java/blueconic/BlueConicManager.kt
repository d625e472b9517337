package blueconic

import android.app.Activity
import android.content.Context
import com.blueconic.impl.BlueConicClientImpl
import com.blueconic.plugin.events.AdvancedEvent
import com.blueconic.plugin.events.BlueConicEventFactory

/**
 * Holds the app's BlueConic client (created once, at start, by InitializeBlueConicKeyUseCase) and
 * sends the app's events and profile values to it.
 */
class BlueConicManager private constructor() {

    /**
     * Volatile so client() on any thread sees the value written inside the synchronized
     * initialize.
     */
    @Volatile
    private var client: BlueConicClientImpl? = null

    /** Creates the client for the application; later calls keep the first one. */
    @Synchronized
    fun initialize(context: Context) {
        // The check runs under the lock, so concurrent first calls still create one client.
        if (client == null) {
            // The application context is kept, so the client holds no activity; the given context
            // is used only when it has none.
            client = BlueConicClientImpl(context.applicationContext ?: context)
        }
    }

    /** The client; the app creates it at start, before any tracking call. */
    fun client(): BlueConicClientImpl =
        client ?: throw IllegalStateException("BlueConic client used before initialize")

    /** Sends to a client; a null client (none fetched yet) sends nothing. */
    class Sender {

        /** A page view of the named screen, e.g. "apphome". */
        fun sendEvent(client: BlueConicClientImpl?, screenName: String, activity: Activity?) {
            client?.createEvent(PAGE_VIEW, mapOf(SCREEN_NAME to screenName))
        }

        /** A named event carrying one value, e.g. a campaign id. */
        fun sendEventValue(client: BlueConicClientImpl?, eventName: String, value: String) {
            // The value goes in a one-element list; a null client publishes nothing.
            client?.let { BlueConicEventFactory.getInstance(it).publish(AdvancedEvent(eventName, listOf(value))) }
        }

        /** Sets a profile property; a missing value is stored empty. */
        fun setProfileAttribute(client: BlueConicClientImpl?, property: String, value: String?) {
            client?.setProfileValue(property, value ?: "")
        }
    }

    companion object {
        private const val PAGE_VIEW = "PAGEVIEW"
        private const val SCREEN_NAME = "screenName"

        /**
         * One manager and one sender for the process; the private constructor allows no other
         * instance.
         */
        val instance = BlueConicManager()
        val sender = Sender()
    }
}
