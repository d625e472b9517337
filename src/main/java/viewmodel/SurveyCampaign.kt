package viewmodel

/** The survey campaign an in-app message shows: its ids and the intro and outro screens of its campaign. */
data class SurveyCampaign(
    val campaignId: String?,
    val campaignName: String?,
    val surveyId: String?,
    val intro: Screen?,
    val outro: Screen?,
) {
    /**
     * Every field may be null, so a screen can come without a title, subtitle or button.
     */
    data class Screen(val title: String?, val subtitle: String?, val button: Button?)

    data class Button(val label: String?)
}
