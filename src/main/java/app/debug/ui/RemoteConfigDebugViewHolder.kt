package app.debug.ui

import app.ui.rows.ListItem
import config.AdvanceRemoteConfig
import configapi.RemoteValue
import configvalues.ConfigValue
import configvalues.ConfigValueHandler
import debugconfig.RemoteConfigDebugBinding
import flags.FeatureFlags

class RemoteConfigDebugViewHolder(val binding: RemoteConfigDebugBinding,
                                  val advanceRemoteConfig: AdvanceRemoteConfig) :
    DebugItemViewHolder(binding.root) {
    override fun bind(debugItem: ListItem) {
        (binding. text).run {
            val remoteConfigMap = FeatureFlags.getInstance().valueHandler
            val activatedCache = remoteConfigMap.activatedCache
            val defaultsCache = remoteConfigMap.defaultsCache

            // A set merges keys found in both caches, so each key appears once.
            val keysSet = HashSet<String>()
            //Keys set of activated config
            keysSet.addAll(ConfigValueHandler.getKeys(activatedCache))
            //Keys set of defaultConfig
            keysSet.addAll(ConfigValueHandler.getKeys(defaultsCache))
            //Map to store values with key
            val valueMap = HashMap<String, RemoteValue>()
            keysSet.forEach { key ->
                val activatedValue = ConfigValueHandler.getString(activatedCache, key)
                // Activated values take priority over defaults; the second ConfigValue argument
                // records the source: 2 for activated, 1 for default, 0 for neither.
                val output: RemoteValue = if (activatedValue != null) {
                    //Getting value from activated config
                    remoteConfigMap.notifyListeners(key, activatedCache.cachedContainer())
                    ConfigValue(activatedValue, 2)
                } else {
                    //Getting Value from default config
                    val defaultValue = ConfigValueHandler.getString(defaultsCache, key)
                    if (defaultValue != null) {
                        ConfigValue(defaultValue, 1)
                    } else {
                        //Key is in neither config: log it and use an empty value
                        ConfigValueHandler.logMissingValue(key, "FirebaseRemoteConfigValue")
                        // A key missing from both caches shows as an empty value.
                        ConfigValue("", 0)
                    }
                }
                valueMap.put(key, output)
            }

            //Adding key and values to String
            val remoteConfigTexts = valueMap.map { (key, model) ->
                "$key equals " + model.asString() + " \n\n\n"
            }
            //Joining the string
            text = remoteConfigTexts.joinToString(", ")

        }
    }

}
