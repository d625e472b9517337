/*
 * Shows a two-tab home screen, with a TabLayout over a ViewPager2 paged by FragmentPagerAdapterB
 * using the titles "Top Stories" and "Latest News". TabLayoutMediator keeps tabs and pages in step
 * and takes each tab's text from the same list the adapter gets. The HomeViewModel belongs to the
 * activity, so its selectedTab value drives the current page, and other screens in that activity
 * can switch tabs by posting a position.
 */
package com.bravevan.myapplication.ui.articles.home

import access.AccessState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import config.AnalyticsConfig
import dagger.hilt.android.AndroidEntryPoint
import home.BaseHomeFragment
import home.FragmentPagerAdapterB
import javax.inject.Inject
import util.FragmentExtensions
import viewmodel.HomeViewModel

@AndroidEntryPoint
class XmlHomeFragment : BaseHomeFragment() {

  // Shared with the hosting activity
  private val viewModel by viewModels<HomeViewModel>(ownerProducer = { requireActivity() })

  @Inject lateinit var affiliateInfo: AnalyticsConfig

  @Inject lateinit var navigationHelper: AccessState

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(2131558506, container, false)

  override fun onResume() {
    super.onResume()
    // This runs on every resume, so coming back to this screen from elsewhere is tracked again.
    FragmentExtensions.trackScreen(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val tabs = view.requireViewById<TabLayout>(2131362753)
    val viewPager = view.requireViewById<ViewPager2>(2131362890)

    // With only two pages, a limit of 2 keeps both pages created whichever one is showing.
    viewPager.offscreenPageLimit = 2

    // Reading the property fails fast when it was never injected
    affiliateInfo

    val tabTitles: List<String>
    tabTitles =
      listOf(
        "Top Stories",
        "Latest News",
      )

    val adapter = FragmentPagerAdapterB(this, tabTitles)
    viewPager.setAdapter(adapter)

    // attach() must come after setAdapter, because the mediator throws if the pager has no adapter
    // yet. It builds one tab per adapter item, so position 0 is named "Top Stories" and position 1
    // "Latest News".
    TabLayoutMediator(tabs, viewPager) { tab, position -> tab.text = tabTitles[position] }.attach()

    tabs.addOnTabSelectedListener(
      object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {}

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabReselected(tab: TabLayout.Tab?) {}
      }
    )

    // Tied to viewLifecycleOwner, so the observer ends with the view. A posted position of 1, for
    // example, moves the pager to the second tab.
    viewModel.selectedTab.observe(viewLifecycleOwner) { position ->
      viewPager.currentItem = position
    }
  }
}
