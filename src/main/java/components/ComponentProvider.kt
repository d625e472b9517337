package components

import app.di.ActivityComponent
import app.di.ActivityContextModule
import app.di.AppComponent

/** Builds the components of the fragments an activity hosts, from that activity's component. */
class ComponentProvider(
    val appComponent: AppComponent,
    val activityContextModule: ActivityContextModule,
    val activityComponent: ActivityComponent,
)
