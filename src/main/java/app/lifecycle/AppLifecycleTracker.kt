package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import timber.log.Timber

/**
 * Registered by the Application for every activity: logs each screen's lifecycle and when the app
 * as a whole comes to the foreground or goes to the background (first started / last stopped
 * activity). The lines go through Timber to Datadog.
 */
class AppLifecycleTracker : Application.ActivityLifecycleCallbacks {

    /**
     * The number of activities between onStart and onStop. During a switch the next activity
     * starts before the last one stops, so the count stays above 0 and no background line is
     * logged.
     */
    private var startedActivities = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Timber.d("${activity.javaClass.simpleName} created")
    }

    override fun onActivityStarted(activity: Activity) {
        // Post-increment: the test sees the count before this start, so only the first started
        // activity logs the foreground line.
        if (startedActivities++ == 0) Timber.i("App in foreground")
        Timber.d("${activity.javaClass.simpleName} started")
    }

    override fun onActivityResumed(activity: Activity) {
        Timber.d("${activity.javaClass.simpleName} resumed")
    }

    override fun onActivityPaused(activity: Activity) {
        Timber.d("${activity.javaClass.simpleName} paused")
    }

    override fun onActivityStopped(activity: Activity) {
        Timber.d("${activity.javaClass.simpleName} stopped")
        // Pre-decrement: the test sees the count after this stop.
        if (--startedActivities == 0) Timber.i("App in background")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        Timber.d("${activity.javaClass.simpleName} destroyed")
    }
}
