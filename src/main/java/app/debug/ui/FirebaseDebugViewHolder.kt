package app.debug.ui

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.campaigns.ui.CampaignActionHandler
import app.ui.rows.ListItem
import com.google.android.gms.internal.ads.l3_2
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging

    class FirebaseDebugViewHolder(val binding: l3_2) :
    DebugItemViewHolder(binding.a as ConstraintLayout) {
    override fun bind(debugItem: ListItem) {
        // The token arrives asynchronously; each bind starts a new request and adds its own
        // listener.
        val fcmToken = FirebaseMessaging.getInstance().token

        fcmToken.addOnSuccessListener(AppComponent(CampaignActionHandler(this@FirebaseDebugViewHolder,1), 0))

        binding.let {
            (it.b as AppCompatButton).setOnClickListener(DebugMiscClickListener(this@FirebaseDebugViewHolder, 0))
            // The id goes through DebugResultCallback kind 0, then DebugCallback kind 0, which
            // sets view e's text.
            FirebaseInstallations.getInstance().id.addOnSuccessListener(DebugResultCallback(DebugCallback(this@FirebaseDebugViewHolder, 0),0))

            (it.c as AppCompatButton).setOnClickListener(DebugInstallClickListener(this@FirebaseDebugViewHolder, 0))
        }

    }


}
