package e7

import android.view.View
import androidx.lifecycle.MutableLiveData
import visibility.PageVisibility

/**
 * The ad loading of the article pager: the ad views loaded ahead for the page on screen, cleared
 * when another page is selected, and the page whose ads may load now.
 */
object AdPreloader {
    /** An ad view loaded ahead for the page on screen. */
    val preloadedAd = MutableLiveData<View?>()

    /** The ad views loaded for the page on screen. */
    val loadedAds: MutableList<View> = mutableListOf()

    /** Page [position] is the one whose ads load while [isVisible]. */
    fun startLoadingAds(position: Int, isVisible: Boolean) = PageVisibility.setVisible(position, isVisible)
}
