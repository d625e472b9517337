/*
 * Fills a FirebaseService's logger and token repository from the application component's
 * providers; each get() runs at injection time, once per call.
 */
package services

import app.di.AppComponent
import com.bravevan.myapplication.notifications.firebase.FirebaseService

/** Injects the app's services from the application component. */
class ServiceComponentBuilder(val appComponent: AppComponent, val id: Int) {

    fun injectFirebaseService(service: FirebaseService) {
        service.logger = appComponent.pushLogger.get()
        service.firebaseTokenRepository = appComponent.firebaseTokenRepository.get()
    }
}
