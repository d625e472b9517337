/*
 * Reacts to events collected from a flow on behalf of the settings screen. Each event is logged
 * first, and its type then picks one view-model action: publish a subscription-management link,
 * refetch customer info, or refill the settings items. Any other event type is only logged.
 */
package com.bravevan.myapplication.ui.setting

import android.net.Uri
import com.bravevan.events.AdvanceEvent
import com.bravevan.events.LocalEvent
import kotlinx.coroutines.flow.FlowCollector
import settings.SettingsViewModel
import timber.log.Timber

class SettingsEventCollector(private val viewModel: SettingsViewModel) :
    FlowCollector<AdvanceEvent> {

    override suspend fun emit(value: AdvanceEvent) {
        Timber.tag("SettingsViewModel").d("event $value")

        when (value) {
            is LocalEvent.ActiveSku -> {
                // Builds the store subscription page link from the event's sku and posts it for
                // observers of cancelSubscriptionUrl.
                viewModel.cancelSubscriptionUrl
                    .postValue(
                        Uri.parse(
                            "https://play.google.com/store/account/subscriptions?sku=${value.sku}&package=com.ap.adval"
                        )
                    )
            }
            is LocalEvent.NoRevenueCatSubscription -> {
                viewModel.subscriptionRepository.fetchCustomerInfo()
            }
            LocalEvent.NoRevenueCatSubscription -> {
                viewModel.subscriptionRepository.fetchCustomerInfo()
            }
            is LocalEvent.RevenueCatLoaded -> {
                viewModel.fillSettingItem()
            }
            is LocalEvent.RevenueCatLoaded -> {
                viewModel.fillSettingItem()
            }
        }
    }
}
