package app.model

import com.bravevan.networkcore.remote.response.interest.RemoteCustomAlertsUser

/** The answer to a delivery-method change: the service's message and the reader's settings. */
data class DeliveryResult(val content: String?, val user: RemoteCustomAlertsUser?)
