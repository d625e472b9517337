package events

/** A push message as analytics reports it when it is received or opened. */
data class AnalyticsEvent(
    val messageId: String?,
    val title: String?,
    val body: String?,
    val image: String?,
    val url: String?,
)
