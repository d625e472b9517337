package com.bravevan.networkcore.remote.response.cale

import kotlinx.serialization.Serializable

/** The answer of the account access check. */
@Serializable
data class RemoteAccessResponse(
    val details: RemoteAccessDetails? = null,
)

/** Whether access is granted, and its type ("DIGITAL", …). */
@Serializable
data class RemoteAccessDetails(
    val granted: Boolean = false,
    val type: String? = null,
)
