package model

/** A campaign (a free trial, a survey, a dialog) as the screens show it. */
data class Campaign(
    val id: String,
    val type: String?,
    val name: String?,
    /** The affiliate (market) the campaign runs in. */
    val affiliate: String,
) {
    /** The title the campaign is tracked under. */
    val title: String?
        get() = name
}
