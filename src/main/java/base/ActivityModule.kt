package base

import androidx.appcompat.app.AppCompatActivity
import app.di.MainApplication

/**
 * Base of the app's injectable activities: gives each one the part of the object graph that is
 * kept across its configuration changes.
 */
abstract class ActivityModule : AppCompatActivity() {

    /** The activity-retained component, made from the application component. */
    fun createActivityComponent(): Any = (application as MainApplication).appComponent.retainedComponentBuilder()
}
