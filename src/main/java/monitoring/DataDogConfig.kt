package monitoring

import com.datadog.android.core.configuration.Credentials
import javax.inject.Inject

/** The Datadog client credentials the Application initializes Datadog with. */
class DataDogConfig @Inject constructor() {

    /**
     * Built at construction from compile-time constants, so every instance carries the same
     * credentials.
     */
    val credentials: Credentials = Credentials(
        clientToken = CLIENT_TOKEN,
        envName = ENV_NAME,
        variant = VARIANT,
        rumApplicationId = RUM_APPLICATION_ID,
    )

    companion object {
        private const val CLIENT_TOKEN = "YOUR_DATADOG_CLIENT_TOKEN"
        private const val RUM_APPLICATION_ID = "YOUR_DATADOG_RUM_APPLICATION_ID"

        /** The same build and flavor the Application tags its Datadog logs with (app.build, app.flavor). */
        private const val ENV_NAME = "release"
        // Sent as Datadog's variant, so it must match the flavor tag.
        private const val VARIANT = "al"
    }
}
