package app.billing.offers

/** The selected offering's id with the plan cards of the loaded offerings (null before they load). */
data class OfferingSelection(
    val id: String,
    val offerings: List<OfferingModel>?,
)
