package com.bravevan.myapplication.ui.articles.details.swipe

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.storydetails.ArticleDetailsFragment
import app.stories2.GalleryClickAction
import app.storydetails2.StoryDetailsPagerAdapter
import app.ui.common.getNavBinding
import com.bravevan.domain.model.ui.stories.StoryItem
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.articles.details.gift.NoMoreGiftFragment
import com.bravevan.myapplication.ui.articles.details.gift.ShareGiftFragment
import com.bravevan.myapplication.ui.interest.recommendation.InterestRecommendationFragment
import com.bravevan.domain.model.ui.interest.Interest
import gift.GiftViewModel
import o7.NoMoreGiftViewModel

/**
 * Does what the requests of the pager's article pages name: each page sets them as fragment
 * results on the pager's child fragment manager, and they concern the page on screen. Share sends
 * the article's link; gift opens the gift sheet, or the "no gifts left" sheet when the reader has
 * none left this month; login, subscribe and a locked story open the login or subscribe sheet; the
 * gallery opens the gallery screen; an interest recommendation opens its prompt.
 */
class ArticleResultListener(
    private val host: StoriesDetailsFragment,
    private val pager: ViewPager2,
    private val adapter: StoryDetailsPagerAdapter,
) {
    /**
     * Scoped to the host fragment, not its view, so the same view model serves every view the host
     * creates.
     */
    private val gift by lazy { ViewModelProvider(host)[GiftViewModel::class.java] }

    /** Listens for the pages' requests while the pager's view is there. */
    fun register() {
        // A fragment-result listener is per key, so each request needs its own. Tying them to the
        // view's lifecycle removes them when the view goes.
        for (key in KEYS) {
            host.childFragmentManager.setFragmentResultListener(key, host.viewLifecycleOwner) { request, result ->
                onResult(request, result)
            }
        }
        // The GIFT request only asks the view model; the sheet opens here, when a count arrives.
        gift.giftsLeft.observe(host.viewLifecycleOwner) { left -> openGiftSheet(left) }
    }

    /** The gift sheet for the article on screen when the reader has gifts [left], else the "no gifts left" sheet. */
    private fun openGiftSheet(left: Int) {
        // The page on screen may not be created yet; then no sheet opens.
        val article = adapter.fragments[pager.currentItem]?.articleViewModel ?: return
        val link = article.getShareLink()
        // Any count above zero gets the gift sheet; zero or a negative count gets the "no gifts
        // left" sheet.
        val sheet = if (left > 0) {
            ShareGiftFragment().apply {
                arguments = bundleOf("title" to (article.story?.headline ?: article.story?.headlines?.text), "url" to link)
            }
        } else {
            NoMoreGiftFragment().apply { arguments = NoMoreGiftViewModel(link).toBundle() }
        }
        // Both sheets share the GIFT tag.
        sheet.show(host.childFragmentManager, GIFT)
    }

    private fun onResult(request: String, result: Bundle) {
        // Null when the current page is not created; share then does nothing and subscribe passes
        // a null medium.
        val page: ArticleDetailsFragment? = adapter.fragments[pager.currentItem]
        when (request) {
            SHARE -> page?.articleViewModel?.let { article ->
                val send = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, article.story?.headline ?: article.story?.headlines?.text)
                    .putExtra(Intent.EXTRA_TEXT, article.getShareLink())
                // A null chooser title leaves the system's default.
                host.startActivity(Intent.createChooser(send, null))
            }
            GIFT -> gift.gift()
            SHARE_BLOCKED -> Toast.makeText(host.requireContext(), R.string.share_blocked, Toast.LENGTH_SHORT).show()
            SHOW_LOGIN -> host.getNavBinding().navigateToLogin()
            // Subscribe and a locked story open the same dialog.
            SUBSCRIBE, STORY_LOCKED -> host.getNavBinding().openSubscribeDialog(page?.articleViewModel?.utmMedium)
            // A result without an "interests" list shows no prompt.
            ALERT_RECOMMENDATION -> BundleCompat.getParcelableArrayList(result, "interests", Interest::class.java)?.let { interests ->
                InterestRecommendationFragment.newInstance(interests)
                    .show(host.childFragmentManager, InterestRecommendationFragment.TAG)
            }
            // The gallery opens at its first item, index 0.
            OPEN_GALLERY -> BundleCompat.getParcelable(result, "item", StoryItem::class.java)?.let { gallery ->
                GalleryClickAction(host.requireContext(), gallery, 0).invoke()
            }
        }
    }

    companion object {
        const val SHARE = "share"
        const val SHARE_BLOCKED = "share_blocked"
        const val GIFT = "gift"
        const val SHOW_LOGIN = "show_login"
        const val SUBSCRIBE = "subscribe"
        const val STORY_LOCKED = "story_locked"
        const val OPEN_GALLERY = "open_gallery"
        const val ALERT_RECOMMENDATION = "alert_recommendation"
        /**
         * Every request handled in onResult must be listed here, or no listener hears it.
         */
        private val KEYS = listOf(SHARE, GIFT, SHARE_BLOCKED, SHOW_LOGIN, SUBSCRIBE, STORY_LOCKED, OPEN_GALLERY, ALERT_RECOMMENDATION)
    }
}
