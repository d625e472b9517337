/*
 * Holds one serializable topic; absent keys decode to null, or to 0.0 for score.
 */
package com.bravevan.cache.database.entities.taxonomy

import kotlinx.serialization.Serializable

@Serializable
class TopicsEntity(
    val id: String? = null,
    val uid: String? = null,
    val name: String? = null,
    val score: Double = 0.0,
)
