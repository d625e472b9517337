package app.promotion

/** The free-trial status PromotionManager reports. */
sealed class CampaignResult {
    /**
     * A status carries no data, so one object each serves every report.
     */
    object Active : CampaignResult()
    object Expired : CampaignResult()
}
