package app.debug.ui

import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of the debug list's Firebase row (layout debug_firebase): the root, the buttons that copy
 * the FCM token and the installation id, the FCM token, the installation id.
 */
class FirebaseIdsBinding(val root: ConstraintLayout, val copyTokenButton: AppCompatButton, val copyIdButton: AppCompatButton, val token: TextView, val installationId: TextView)
