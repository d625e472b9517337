package app.debug.ui

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.rows.ListItem
import android.widget.TextView
import app.debug.ui.FirebaseIdsBinding
import com.google.firebase.installations.FirebaseInstallations
import app.util.DeviceInfo
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging

    class FirebaseDebugViewHolder(val binding: FirebaseIdsBinding) :
    DebugItemViewHolder(binding.a as ConstraintLayout) {
    override fun bind(debugItem: ListItem) {
        // The token arrives asynchronously; each bind starts a new request and adds its own
        // listener.
        val fcmToken = FirebaseMessaging.getInstance().token

        fcmToken.addOnSuccessListener { token -> (binding.d as TextView).text = token }

        binding.let {
            (it.b as AppCompatButton).setOnClickListener(DebugMiscClickListener(this@FirebaseDebugViewHolder, 0))
            // The id sets view e's text (DebugResultCallback kind 0, then DebugCallback kind 0).
            FirebaseInstallations.getInstance().id.addOnSuccessListener { id -> (binding.e as TextView).text = id }

            (it.c as AppCompatButton).setOnClickListener {
                // Copies the installations id written into view e (DebugInstallClickListener kind 0).
                DeviceInfo.copyToClipboard(itemView.context, (binding.e as TextView).text)
                Snackbar.make(binding.a as ConstraintLayout, "firebase Installations id Copied", Snackbar.LENGTH_LONG).show()
            }
        }

    }


}
