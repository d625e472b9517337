package o7

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.tracking.AnalyticsTracker
import app.ui.common.LiveEvent
import gift.GiftStateHolder
import kotlinx.coroutines.launch

/**
 * The gift sheet of an article (arguments "title" and "url", the article's link): the gifts left
 * this month, and the gift link made when the reader shares.
 */
class ShareGiftViewModel(
    savedStateHandle: SavedStateHandle,
    private val giftStateHolder: GiftStateHolder,
    private val analytics: AnalyticsTracker,
) : ViewModel() {
    /**
     * A missing url argument becomes empty rather than failing here.
     */
    private val url: String = savedStateHandle["url"] ?: ""

    /** The gifts left this month: loaded when the sheet opens, and again after each gift made. */
    val promoClickEvent = MutableLiveData<Int?>()

    /** The title of the article to gift. */
    val giftedTitle: LiveData<String?> = savedStateHandle.getLiveData("title")

    /** What the share button gifts: the article's link. */
    val shareButtonText: LiveData<String> = MutableLiveData(url)

    /** The gift link to share, once made. */
    val defaultPromoClickEvent = LiveEvent<String>()

    init {
        // Runs once per view model, so a configuration change keeps the loaded count instead of
        // loading it again.
        viewModelScope.launch { promoClickEvent.value = giftStateHolder.giftsLeft() }
    }

    /** Makes a gift link for the article (using one of this month's gifts) and hands it on to be shared. */
    fun shareGift() {
        viewModelScope.launch {
            // When no gift is made, this stops here: nothing is tracked, and neither the count nor
            // the link is updated.
            val gift = giftStateHolder.makeGift(url) ?: return@launch
            analytics.trackCustomEvent("gift_share", "gift")
            // Takes the new count from the gift itself, without another giftsLeft call.
            promoClickEvent.value = gift.remaining
            defaultPromoClickEvent.value = gift.link
        }
    }
}
