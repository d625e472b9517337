package app.debug.ui

import android.view.View
import app.util.DeviceInfo
import com.bravevan.myapplication.ui.login.LoginScreenFragment
import com.google.android.material.snackbar.Snackbar

/*
* Debug Misc Click Listener */
class DebugMiscClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    /**
     * Kind 0 needs a FirebaseDebugViewHolder and 1 a LoginScreenFragment. Any other kind closed an
     * obfuscated Nimbus ad dialog (com.adsbynimbus.render.h_2; the Nimbus SDK is not in the build,
     * and nothing builds that kind): it does nothing.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> with(target as FirebaseDebugViewHolder) {
            // Copies the FCM token shown in token; an empty string is copied if the token has not
            // arrived yet.
            DeviceInfo.copyToClipboard(view.context, binding.token.text)
            Snackbar.make(binding.root, "FCM Copied", Snackbar.LENGTH_LONG).show()
    }
    1 -> (target as LoginScreenFragment).dismiss()
    else -> Unit

        }
    }

}
