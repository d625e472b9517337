package usecase

import android.app.Application
import blueconic.BlueConicManager
import javax.inject.Inject

/** Creates the app's BlueConic client at start, before the analytics providers are started. */
class InitializeBlueConicKeyUseCase @Inject constructor() {

    /**
     * Call this once with the Application, before any analytics provider is initialized.
     */
    operator fun invoke(application: Application) {
        BlueConicManager.instance.initialize(application)
    }
}
