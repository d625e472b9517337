package com.bravevan.cache.database.entities.taxonomy

/** The interest kinds stored with a story are the UI's interest types. */
typealias InterestType = com.bravevan.domain.model.ui.interest.InterestType
