package app.auth2

import androidx.lifecycle.SavedStateHandle
import app.di.ActivityContextModule
import app.di.AppComponent
import app.di.ProviderModule

/** Builds the view-model component that creates one view model, with that view model's saved state. */
class NavigationHandler(
    private val appComponent: AppComponent,
    private val activityContextModule: ActivityContextModule,
) {
    /**
     * A new component on each call, so each view model gets its own saved-state handle.
     */
    fun build(savedStateHandle: SavedStateHandle): ProviderModule =
        ProviderModule(appComponent, activityContextModule, savedStateHandle)
}
