package app.home

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener

/** Injects the activity as soon as it has a context, before its onCreate runs. */
class ContextListener(private val activity: InjectableActivity) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        // Only the activity is injected; the context passed in is not used.
        activity.inject()
    }
}
