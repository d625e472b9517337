package com.bravevan.cache.database.entities.campaign

import kotlinx.serialization.Serializable

/** One bullet line of a campaign screen. */
@Serializable
data class BulletEntity(
    val text: String? = null,
)
