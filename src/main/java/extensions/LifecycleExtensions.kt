package extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Runs [onChanged] with each value [liveData] delivers while this owner is active. */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, onChanged: (T) -> Unit) {
    // Null values are skipped, so onChanged never receives null, even for a nullable T.
    liveData.observe(this) { value -> value?.let(onChanged) }
}

/** Reports this screen, by [screenName], to the activity's analytics. */
fun androidx.fragment.app.Fragment.logScreenView(screenName: String) {
    (activity as? app.home.MainActivityBase)?.analytics?.trackScreen(screenName)
}
