package app.debug.ui

import app.ui.rows.ListItem
import config.AdvanceRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import debugconfig.RemoteConfigDebugBinding

class RemoteConfigDebugViewHolder(val binding: RemoteConfigDebugBinding,
                                  val advanceRemoteConfig: AdvanceRemoteConfig) :
    DebugItemViewHolder(binding.root) {
    override fun bind(debugItem: ListItem) {
        (binding. text).run {
            // Every key with its value, activated values over defaults (FirebaseRemoteConfig.getAll).
            val valueMap = FirebaseRemoteConfig.getInstance().all
            //Adding key and values to String
            val remoteConfigTexts = valueMap.map { (key, model) ->
                "$key equals " + model.asString() + " \n\n\n"
            }
            //Joining the string
            text = remoteConfigTexts.joinToString(", ")

        }
    }

}
