package components

import app.di.ActivityComponent
import app.di.ActivityContextModule
import app.di.AppComponent
import app.di.InjectableFragment

/** Builds the components of the fragments an activity hosts, from that activity's component. */
class ComponentProvider(
    val appComponent: AppComponent,
    val activityContextModule: ActivityContextModule,
    val activityComponent: ActivityComponent,
) {
    /** Sets the injected fields of [fragment], the ones its class declares. */
    fun inject(fragment: InjectableFragment) {
        when (fragment) {
            else -> Unit
        }
    }
}
