package app.bundle

import config.AdvanceRemoteConfig

/** Where the Piano term ids of the products come from: the remote config (its JSON values). */
class TermConfig(val remoteConfig: AdvanceRemoteConfig)
