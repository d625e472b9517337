package app.di

import android.app.Application
import com.google.firebase.FirebaseApp
import app.startup.ContextHolder
import com.bravevan.myapplication.AdvanceNewsApplication
import generated.GeneratedComponentHolder

/**
 * Stands where Hilt's generated Hilt_AdvanceNewsApplication would: creates the application
 * component and injects the Application's fields in onCreate, before the subclass reads them.
 */
abstract class MainApplication : Application(), GeneratedComponentHolder {

    /** The application-wide object graph, built on first use with this Application as its context. */
    val appComponent: AppComponent by lazy { AppComponent(ContextHolder(this)) }

    private var injected = false

    /**
     * Reading it builds the lazy component, which can happen before onCreate.
     */
    override fun generatedComponent(): Any = appComponent

    override fun onCreate() {
        // Firebase's start-up provider makes the default Firebase app before this on a device; where
        // providers start after the Application (under Robolectric) it is made here. The call
        // returns the existing app when there is one.
        FirebaseApp.initializeApp(this)
        // Injected before super.onCreate(), so every field is set when the subclass's onCreate runs.
        if (!injected) {
            injected = true
            // The cast throws unless the running Application is an AdvanceNewsApplication.
            appComponent.injectAdvanceNewsApplication(this as AdvanceNewsApplication)
        }
        super.onCreate()
    }
}
