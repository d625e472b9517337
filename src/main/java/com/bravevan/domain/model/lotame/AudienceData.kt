package com.bravevan.domain.model.lotame

import kotlinx.serialization.Serializable

/** The Lotame audience answer: the profile and the audiences it belongs to. */
@Serializable
data class AudienceData(val profile: Profile)

/**
 * Profile and Audiences only nest the JSON. A missing items list decodes as empty.
 */
@Serializable
data class Profile(val audiences: Audiences)

@Serializable
data class Audiences(val items: List<Audience> = emptyList())

/** One audience the profile belongs to. */
@Serializable
data class Audience(val id: String = "", val name: String? = null)
