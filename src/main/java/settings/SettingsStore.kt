package settings

import domain.contract.KeywordRepository

/** The stored settings the launcher's links act on: the gift keywords a user redeems. */
class SettingsStore(val keywordRepository: KeywordRepository)
