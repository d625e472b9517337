package extensions

import androidx.fragment.app.Fragment
import com.bravevan.myapplication.ui.navigation.NavActivity
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks

/** The display callbacks of the in-app message the activity shows, or null when it shows none. */
fun Fragment.getInAppCallbacks(): FirebaseInAppMessagingDisplayCallbacks? =
    (activity as? NavActivity)?.inAppCallbacks()
