/*
 * Forwards billing events from the view model's subscription repository back into that same view
 * model. collect() passes each emitted value to the nested handler, which logs it. A
 * SubscriptionManage event makes the handler send a subscriptions page URI to openUriEvent, while
 * Refresh and Idle events both call refresh().
 */
package settings

import android.net.Uri
import events.NotificationEvent
import app.billing.event.TermsResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class SettingsSubscriptionCollector (
    private val viewModel: SettingsViewModel
) {
    /**
     * Suspends until the events flow completes or the calling coroutine is cancelled, so it must
     * run in a scope that may stay busy that long.
     */
    suspend fun collect() {
        viewModel.subscriptionRepository.events.collect(SubscriptionEventHandler(viewModel))
    }

    class SubscriptionEventHandler(
        private val viewModel: SettingsViewModel
    ) : FlowCollector<TermsResult> {
        override suspend fun emit(value: TermsResult) {
            val logger = Timber.Forest
            // A Timber tag set this way applies only to the next log call, so it must come
            // directly before d().
            logger.tag("SettingsViewModel")
            logger.d("event $value")
            when (value) {
                is NotificationEvent.SubscriptionManage -> {
                    // The event's sku is inserted without encoding. Example: sku "abc" gives a
                    // query of sku=abc&package=com.ap.adval.
                    viewModel.openUriEvent.send(Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + value.sku + "&package=com.ap.adval"))
                }
                is NotificationEvent.Refresh -> {
                    viewModel.refresh()
                }
                is NotificationEvent.Idle -> {
                    // The settings view model has no handler of an idle billing flow: the rows are built again.
                    viewModel.refresh()
                }
            }
        }
    }
}
