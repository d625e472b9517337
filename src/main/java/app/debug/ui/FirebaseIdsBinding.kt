package app.debug.ui

import android.view.View

/**
 * The views of the debug list's Firebase row (layout debug_firebase): a the root, b and c the copy
 * buttons, d the FCM token, e the installation id.
 */
class FirebaseIdsBinding(val a: View, val b: View, val c: View, val d: View, val e: View)
