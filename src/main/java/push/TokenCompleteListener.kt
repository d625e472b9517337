package push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import timber.log.Timber

/** Logs the push token once Firebase Messaging has fetched it, or why it could not. */
class TokenCompleteListener : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        // task.result is read only on success, because a failed task throws from result.
        if (task.isSuccessful) Timber.d("FCM token: %s", task.result) else Timber.w(task.exception, "FCM token fetch failed")
    }
}
