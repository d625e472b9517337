package banners

/**
 * A campaign banner, written from its callers (the app/auth0 callbacks: ActionCallback kind 5,
 * ResultCallback kind 4, ObserverCallback kind 4 and ArgumentCallback kind 6 hand it its states).
 */
interface CampaignBanner {
    /**
     * None of the four has a default body; implementers handle each.
     */
    fun onCollapsed()
    fun onExpanded()
    fun onDismissed()
    fun stopTracking()
}
