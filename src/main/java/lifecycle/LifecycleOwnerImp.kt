package lifecycle

import activities.ActivityModule
import android.app.Activity
import app.di.ActivityComponent
import app.di.ActivityContextModule
import app.di.AppComponent
import factory.ComponentFactory

/**
 * The activity-retained part of the graph: kept across an activity's configuration changes, it
 * makes the component of each new activity instance from the application component.
 */
class LifecycleOwnerImp(val appComponent: AppComponent) : ComponentFactory {

    /**
     * Makes a new component on each call, so every activity instance, including a recreated one,
     * gets its own; only appComponent is shared.
     */
    override fun activityComponent(activity: Activity): ActivityComponent =
        ActivityComponent(appComponent, ActivityContextModule(activity), ActivityModule(activity))
}
