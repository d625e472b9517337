/*
 * Maps an article url to a notification id through the view model's repository and posts the
 * outcome to one of the view model's LiveEvents; IntentViewModel and RedeemGiftCoroutine launch it
 * on Dispatchers.IO.
 */
package app.home

class FetchArticleNotificationCoroutine(
    private val viewModel: IntentViewModel,
    private val articleUrl: String,
    private val fromGift: Boolean,
    private val notificationId: String?,
) {
    fun run() {
        val notificationId = viewModel.articleRepository.map(articleUrl)
        if (fromGift) {
            viewModel.analytics.trackCustomEvent("gift_redeem", "gift")
            if (notificationId != null) {
                // The id from the repository comes first and the constructor's notificationId
                // second.
                viewModel.redeemResult.postValue(Pair(notificationId, this.notificationId!!))
            } else {
                viewModel.notFoundUrl.postValue(articleUrl)
            }
        } else {
            if (notificationId != null) {
                viewModel.universalOpenResult.postValue(Pair(notificationId, "universal"))
            } else {
                viewModel.notFoundUrl.postValue(articleUrl)
            }
        }
    }
}
