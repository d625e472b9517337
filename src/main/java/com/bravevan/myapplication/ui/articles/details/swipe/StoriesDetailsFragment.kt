/*
 * Hosts a swipeable pager of article pages, built from navigation arguments, and opens it at the
 * requested position. A page-change callback shares two fields: the last scrolled position and the
 * latest scroll state. Together they decide when a swipe is reported to every analytics tracker
 * and in which direction. Each page selection resets the preloaded ads, notifies that page's view
 * model or queues its position, and starts ad loading again. Trackers are destroyed in onDestroy.
 */
package com.bravevan.myapplication.ui.articles.details.swipe

import androidx.navigation.NavArgsLazy
import U2.PagerBinding
import app.home.AppViewModel
import app.analytics.tracking.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import e7.AdPreloader
import javax.inject.Inject
import androidx.viewbinding.ViewBindings
import app.storydetails2.StoriesDetailsFragmentArgs
import app.storydetails2.StoryDetailsBaseFragment
import app.storydetails2.StoryDetailsPagerAdapter

class StoriesDetailsFragment : StoryDetailsBaseFragment() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Scoped to the activity, so this instance is shared with other fragments of the same
     * activity.
     */
    private val viewModel by viewModels<AppViewModel>(
        ownerProducer = ::requireActivity,
    )

    /**
     * lateinit: any access before onCreateView throws.
     */
    private lateinit var binding: PagerBinding

    /**
     * -1 means no scroll has been seen yet, so the first onPageScrolled only records its position.
     */
    private var lastPosition = -1
    /**
     * Despite its name, this holds the ViewPager2 scroll state; 0 is SCROLL_STATE_IDLE, so
     * position changes seen while the pager is idle are not reported as swipes.
     */
    private var currentPosition: Int = 0

    /**
     * Read lazily; the first access in onViewCreated throws IllegalStateException if the fragment
     * has no arguments.
     */
    private val args: StoriesDetailsFragmentArgs by NavArgsLazy(StoriesDetailsFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558524, container, false)
        // The pager is the only required view in this layout.
        val pager = ViewBindings.findChildViewById(view, 2131362890) as ViewPager2?
        if (pager == null) {
            val resourceName = view.resources.getResourceName(2131362890)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val layout = view as ConstraintLayout
        binding = PagerBinding(layout, pager)
        return layout
    }

    /**
     * Every tracker is destroyed when the pager is destroyed, after the base handling.
     */
    override fun onDestroy() {
        // The base handling runs first, and each tracker is destroyed only after it.
        super.onDestroy()
        for (tracker in analytics.trackers) {
            tracker.destroy()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The pager's pages come from args.ids, and the gift values and UTM medium are passed to
        // the same adapter.
        val adapter = StoryDetailsPagerAdapter(this, args.ids, args.gifted, args.giftedExpiresOn, args.utmMedium)
        (binding.pager as ViewPager2).setAdapter(adapter)
        (binding.pager as ViewPager2).setOffscreenPageLimit(2)

        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // A move is reported only when both the old and new positions are known and
                // currentPosition, set from the scroll state, is not 0. For example, going from 3 to 4
                // reports a forward swipe for ids[4].
                if (lastPosition != -1 && position != lastPosition && currentPosition != 0) {
                    if (lastPosition < position) { // moved forward to a later article
                        // The pager position is used directly as the index into args.ids.
                        val articleId = args.ids[position]
                        val trackers = analytics.trackers
                        // requireActivity throws if the fragment is no longer attached when the
                        // scroll event arrives.
                        val activity = requireActivity()
                        for (tracker in trackers) {
                            tracker.logArticleScrollRight(articleId, activity)
                        }
                    } else { // moved back to an earlier article
                        val articleId = args.ids[position]
                        val trackers = analytics.trackers
                        val activity = requireActivity()
                        for (tracker in trackers) {
                            tracker.logArticleScrollLeft(articleId, activity)
                        }
                    }
                }

                // Updated on every call, even when nothing is reported, so the next comparison is
                // always against the most recent position.
                lastPosition = position
            }

            override fun onPageSelected(position: Int) {
                // The page fragment may not exist yet; in that case its position is queued in
                // pendingPositions instead of calling onPageSelected.
                val fragment = adapter.fragments[position]
                if (fragment == null) {
                    adapter.pendingPositions.add(position)
                }
                // Shared ad state is cleared before loading starts for the new position, so the
                // new load is not wiped.
                AdPreloader.preloadedAd.value = null
                AdPreloader.loadedAds.clear()
                if (fragment != null) {
                    fragment.viewModel.onPageSelected()
                }
                AdPreloader.startLoadingAds(position, true)
                // The activity-scoped view model also starts its own ad loading on each selection.
                viewModel.startLoadingAds()
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Only the state is stored; onPageScrolled reads it for its non-zero check.
                currentPosition = state
            }
        }
        (binding.pager as ViewPager2).registerOnPageChangeCallback(callback)
        (binding.pager as ViewPager2).setCurrentItem(args.position, false)
        // Registered last, after the adapter, callback and start page are set.
        ArticleResultListener(this, binding.pager, adapter).register()
    }

}
