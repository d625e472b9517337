/*
 * Redeems a gift by saving the redeem code and gift id through the settings' keyword repository
 * and collecting the returned flow with RedeemGiftCollector. Loading emissions are ignored, and a
 * successful result starts the gift lookup. A failed result or an error falls back to the plain
 * article lookup, with the redeem code used as the url. run suspends until the flow completes.
 */
package app.home

import androidx.lifecycle.viewModelScope
import debuglog.DebugLog
import gift.RedeemResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import resource.Resource

class RedeemGiftCoroutine(
    private val redeemCode: String,
    private val giftId: String,
    private val viewModel: IntentViewModel,
)  {
    suspend fun run() {
        DebugLog.tag.warn("Resource.giftRepository")
        DebugLog.tag.debug("$redeemCode $giftId")
        val resource = viewModel.settings.keywordRepository.saveKeyword(redeemCode, giftId)
        resource.collect(RedeemGiftCollector(viewModel, redeemCode))
    }
    class RedeemGiftCollector<T>(
        private val viewModel: IntentViewModel,
        private val redeemCode: String,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            when (value) {

                is Resource.Loading -> {}

                is Resource.Success<*> -> {
                    val result = value.data as RedeemResult
                    if (result.success) {
                        // Launched separately in viewModelScope on IO, so emit returns without
                        // waiting for the lookup.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            // The redeem code is passed as the article url and the returned expiry
                            // as the notification id: the redeem result opens the article with it.
                            FetchArticleNotificationCoroutine(
                                viewModel,
                                redeemCode,
                                true,
                                result.expiresOn
                            ).run()
                        }
                    } else {
                        // An unsuccessful redeem still opens the link as an ordinary article, and
                        // no gift_redeem event is tracked.
                        viewModel.fetchArticleNotificationId(redeemCode)
                    }
                }

                is Resource.Error -> {
                    // An error emission takes the same fallback as a failed redeem.
                    viewModel.fetchArticleNotificationId(redeemCode)
                }

            }
        }
    }
}
