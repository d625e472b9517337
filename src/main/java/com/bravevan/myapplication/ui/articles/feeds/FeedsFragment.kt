/*
 * Shows a swipe-refreshable list of feed items for the parent and category ids passed as
 * navigation arguments. The view model gets the ad cache in onCreate and the list adapter is built
 * in onCreateView. onViewCreated then hands the ids to the view model, starts loading, and
 * collects feed and access updates while the view is started.
 */
package com.bravevan.myapplication.ui.articles.feeds

import databinding.FeedsBinding
import androidx.navigation.NavArgsLazy
import ads.NimbusBannerFactory
import app.analytics.tracking.AnalyticsTracker
import app.feeds.FeedsViewModel
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import refresh.RefreshListener
import app.ui.common.getNavBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.navigation.NavActivity
import access.AccessState
import ads.AdCache
import advance.errors.ErrorMapperImpl as ErrorMapper
import feeds.BaseFeedsFragment
import app.feeds.FeedsParentFragmentArgs as FeedsArgs
import app.feeds.ArticleOpener
import javax.inject.Inject
import adapters.SearchAdapter

class FeedsFragment : BaseFeedsFragment() {
    /**
     * Arguments are parsed from the fragment's Bundle on first access of value, which happens in
     * onViewCreated; without arguments this throws IllegalStateException.
     */
    val argsLazy = NavArgsLazy(FeedsArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    val viewModel: FeedsViewModel by viewModels()
    lateinit var binding: FeedsBinding
    val errorMapperLazy by lazy { ErrorMapper(requireContext()) }
    /**
     * Built once per fragment on first access, so the Nativo placement is read at that moment,
     * with an empty string as the fallback. The click lambda reads the adapter's current list only
     * when a story is tapped.
     */
    val adapterLazy: SearchAdapter by lazy {
        SearchAdapter(
            analyticsTracker,
            viewModel.getNativoPlacement() ?: "",
            { story -> ArticleOpener(adapterLazy.currentList, accessState, getNavBinding()).invoke(story) },
            nimbusBannerFactory,
            lifecycleScope,
        )
    }
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var nimbusBannerFactory: NimbusBannerFactory

    @Inject
    lateinit var accessState: AccessState

    @Inject
    lateinit var adCache: AdCache

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Set here so the view model holds the injected cache before the view and the adapter
        // exist.
        viewModel.adCache = adCache
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.feed_title_toolbar_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FeedsBinding.bind(
            inflater.inflate(
                R.layout.feeds,
                container,
                false
            )
        )
        // Makes sure the error mapper is created together with the view.
        errorMapperLazy
        binding.recyclerView.adapter = adapterLazy
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_nav -> getNavBinding().navigateUp()
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        argsLazy.value.run {
            // Both ids must be set before loadFeeds, which runs again each time the view is
            // created.
            viewModel.parentId = parentId
            viewModel.categoryId = categoryId
            viewModel.loadFeeds()
            binding.swipeRefresh.setOnRefreshListener(RefreshListener(this@FeedsFragment, 5))
            // Each collector pauses while the view is below STARTED and is cancelled when the view
            // is destroyed.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                collectFeeds(this@FeedsFragment)
            }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                collectAccess(this@FeedsFragment)
            }
            // The host's title view is only ever made visible here and is never hidden.
            if (!hideTitle) {
                try {
                    activity?.let {
                        if (it != null && it is NavActivity) {
                            it.binding?.titleView?.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
