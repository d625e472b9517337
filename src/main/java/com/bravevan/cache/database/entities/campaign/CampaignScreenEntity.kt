package com.bravevan.cache.database.entities.campaign

import kotlinx.serialization.Serializable

/** The intro or outro screen of a campaign. */
@Serializable
data class CampaignScreenEntity(
    val title: String? = null,
    val text: String? = null,
    val buttonTitle: String? = null,
    val imageUrl: String? = null,
)
