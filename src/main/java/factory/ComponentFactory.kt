package factory

import android.app.Activity
import app.di.ActivityComponent

/** The activity-retained component: builds the component of each activity instance. */
interface ComponentFactory {
    /**
     * Called for each activity instance, so a recreated activity gets a new component.
     */
    fun activityComponent(activity: Activity): ActivityComponent
}
