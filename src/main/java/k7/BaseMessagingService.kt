package k7

import app.di.MainApplication
import com.bravevan.myapplication.notifications.firebase.FirebaseService
import com.google.firebase.messaging.FirebaseMessagingService

/**
 * Stands where Hilt's generated Hilt_FirebaseService would: injects the push service's fields from
 * the application component when the service is created.
 */
abstract class BaseMessagingService : FirebaseMessagingService() {

    /**
     * Fields are injected before super.onCreate, so they are set before any message callback runs.
     */
    override fun onCreate() {
        (application as MainApplication).appComponent.serviceComponentBuilder()
            .injectFirebaseService(this as FirebaseService)
        super.onCreate()
    }
}
