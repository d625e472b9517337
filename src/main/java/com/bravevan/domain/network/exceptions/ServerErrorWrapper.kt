package com.bravevan.domain.network.exceptions

import kotlinx.serialization.Serializable

/** An error body of the news API: the errors the server reports. */
@Serializable
data class ServerErrorWrapper(val errors: List<ServerError> = emptyList())

/** One error the server reports, with its message for the user. */
@Serializable
data class ServerError(val message: String = "")
