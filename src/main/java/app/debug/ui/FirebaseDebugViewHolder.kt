/*
 * Shows the FCM token and the Firebase installations id in one row. Each value is filled in
 * asynchronously when its Task succeeds. Two buttons copy the shown values to the clipboard.
 */
package app.debug.ui

import app.ui.rows.ListItem
import com.google.firebase.installations.FirebaseInstallations
import app.util.DeviceInfo
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging

    class FirebaseDebugViewHolder(val binding: FirebaseIdsBinding) :
    DebugItemViewHolder(binding.root) {
    override fun bind(debugItem: ListItem) {
        val fcmToken = FirebaseMessaging.getInstance().token

        // Only success is handled, so if the Task fails the token text keeps what it showed
        // before. Each bind requests the token again and adds a new listener.
        fcmToken.addOnSuccessListener { token -> binding.token.text = token }

        binding.let {
            it.copyTokenButton.setOnClickListener(DebugMiscClickListener(this@FirebaseDebugViewHolder, 0))
            // The id sets installationId's text (DebugResultCallback kind 0, then DebugCallback kind 0).
            FirebaseInstallations.getInstance().id.addOnSuccessListener { id -> binding.installationId.text = id }

            it.copyIdButton.setOnClickListener {
                // Copies the installations id written into installationId (DebugInstallClickListener kind 0).
                DeviceInfo.copyToClipboard(itemView.context, binding.installationId.text)
                Snackbar.make(binding.root, "firebase Installations id Copied", Snackbar.LENGTH_LONG).show()
            }
        }

    }


}
