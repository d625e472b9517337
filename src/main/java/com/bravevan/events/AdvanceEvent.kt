package com.bravevan.events

import app.billing.event.TermsResult

/** An event of the reader's account that the settings screen follows (SettingsEventCollector), sent on billing's event stream. */
interface AdvanceEvent : TermsResult

/** What RevenueCat told of the reader's subscriptions. */
sealed class LocalEvent : AdvanceEvent {
    /** The store product of the reader's active subscription. */
    data class ActiveSku(val sku: String) : LocalEvent()
    /**
     * RevenueCat reported no subscription for the reader, so there is no sku to carry.
     */
    object NoRevenueCatSubscription : LocalEvent()
    /** RevenueCat's customer info arrived. */
    object RevenueCatLoaded : LocalEvent()
}
