package com.bravevan.cache.database.entities.campaign

import kotlinx.serialization.Serializable

/** A row of the Campaigns table, in column order; bullets and screens are stored as JSON. */
@Serializable
data class CampaignEntity(
    @JvmField val type: String? = null,
    @JvmField val id: String,
    @JvmField val name: String? = null,
    @JvmField val primaryImageUrl: String? = null,
    @JvmField val secondaryImageUrl: String? = null,
    @JvmField val primaryButtonTitle: String? = null,
    @JvmField val secondaryButtonTitle: String? = null,
    @JvmField val primaryText: String? = null,
    @JvmField val secondaryText: String? = null,
    @JvmField val bullets: List<BulletEntity>? = null,
    @JvmField val primaryButtonUrl: String? = null,
    @JvmField val secondaryButtonUrl: String? = null,
    @JvmField val version: String? = null,
    @JvmField val reportingId: String? = null,
    @JvmField val introScreen: CampaignScreenEntity? = null,
    @JvmField val outroScreen: CampaignScreenEntity? = null,
    @JvmField val surveyId: String? = null,
    @JvmField val surveyVersion: String? = null,
)
