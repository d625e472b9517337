package app.home

import config.AnalyticsConfig
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.di.ActionGlobalArticleDetails
import app.di.ActionGlobalHomeComposeFeedsFragment
import app.di.ActionGlobalHomeXmlFeedsFragment
import app.di.ActionGlobalInterest
import app.di.ActionGlobalSubscribeDialogFragment as SubscribeDialogAction
import app.di.ActionGlobalTrialCampaignScreen as TrialCampaignAction
import app.di.ActionGlobalWebview as WebviewAction
import app.promotion.CampaignRepository
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.navigation.NavActivity
import androidx.navigation.NavDirections
import logging.Logger2
import util.NavigationHelper
import util.findNavHostController

/**
 * Routes navigation actions and exposes [navController] for the app graph.
 */
class NavRouter(
    private val activity: NavActivity,
    private val navViewModel: NavViewModel,
    private val campaignRepository: CampaignRepository,
    private val analyticsConfig: AnalyticsConfig,
) {
    /** The router of the launcher activity, over its navigation view model and services. */
    constructor(activity: NavActivity) :
        this(activity, activity.viewModel, activity.viewModel.campaignRepository, activity.affiliateInfo)

    /** The market the banner slot is prepared for. */
    val affiliateData: String get() = analyticsConfig.getAffiliateInfo()

    fun navController(): NavController = navController

    /** Ends the sign-in (NoArgCallback kind 0, written from it): the sign-in sheet leaves the stack. */
    fun finishAuth() = navController.popBackStack(R.id.auth0Fragment, true)

    fun currentDestinationId(): Int? = getCurrentDestinationId()

    /** Goes to the page or follows the action [destinationId]. */
    fun navigate(destinationId: Int) = navController.navigate(destinationId)

    fun navigate(directions: NavDirections) = navController.navigate(directions)

    /** The launcher's pages, as the destinations of the graph. */
    fun openSaved() = R.id.savedPage
    fun openPrimary() = R.id.primaryPage
    fun openSecondary() = R.id.libraryPage
    fun openHome() = navController.graph.startDestinationId
    fun openDownloads() = R.id.downloadPage
    fun openLibrary() = R.id.libraryPage
    fun openSubscription() = R.id.subscribeDialogFragment

    /** Opens the subscribe sheet for the offer [productId] (the debug subscription list's tap). */
    fun openSubscription(title: String?, productId: String?) = navController.navigate(SubscribeDialogAction(productId, title))
    fun openProfile() = R.id.profilePage
    fun openSearchPage() = R.id.searchPage
    fun openDefault() = R.id.loginPage

    /** Removes the fragment with [tag] from the activity, if it is shown. */
    fun removeFragment(tag: String) {
        val fragment = activity.supportFragmentManager.findFragmentByTag(tag) ?: return
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    fun openWebView(url: String) = openWebUrl(url)

    fun openArticle(articleId: Int, utmMedium: String, utmTarget: String?, fetchBody: Boolean, ids: Array<String>) =
        openArticleDetails(articleId, utmMedium, utmTarget, fetchBody, ids)

    /**
     * Opens a deep link of the app: a section of the drawer by its id or name, or else the web
     * page [dest] names; [objectName] is the section's title when given.
     */
    fun handleDeepLink(dest: String?, objectName: String?) {
        if (dest.isNullOrBlank()) return
        if (dest.startsWith("http")) openWebUrl(dest) else navigateToSection(objectName ?: dest, dest)
    }

    fun goBack() = navigateUp()

    /** Shows [title] in the launcher's toolbar. */
    fun setTitleText(title: String) {
        activity.binding.titleView.text = title
    }

    /**
     * Controller for the navigation graph attached to [R.id.nav_host_fragment].
     */
    val navController: NavController by lazy {
        // This is resolved lazily because the nav host fragment has to be in the activity's view
        // hierarchy before the controller can be found.
        activity.findNavHostController()
    }

    /**
     * Returns the current destination identifier in the navigation graph, or `null` if unknown.
     */
    fun getCurrentDestinationId(): Int? = navController.currentDestination?.id

    /**
     * Navigate back, falling back to [NavActivity.onBackPressed] when graph navigation throws.
     */
    fun navigateUp() {
        // Any exception from graph navigation is swallowed and handled as a plain back press by
        // the activity.
        try {
            navController.navigateUp()
        } catch (e: Exception) {
            activity.onBackPressed()
        }
    }

    /**
     * Opens article details.
     */
    fun openArticleDetails(
        articleId: Int,
        utmMedium: String,
        utmTarget: String? = null,
        fetchBody: Boolean = false,
        ids: Array<String>
    ) {
        logNavigation("go to Article Details Fragment")
        navController.navigate(
            ActionGlobalArticleDetails(
                articleId,
                utmMedium,
                utmTarget,
                fetchBody,
                ids
            )
        )
    }

    /**
     * Opens the article pager over the story [ids] at [position], as the story lists do when a
     * story is tapped.
     */
    fun openArticleDetailsStatic(ids: Array<String>, position: Int, utmMedium: String) =
        openArticleDetails(position, utmMedium, ids = ids)

    /**
     * Stores [sectionName] as campaign id and opens the home feed for [sectionParam], picking the
     * feed screen from the graph's start destination unless it is already shown.
     */
    fun navigateToSection(sectionName: String, sectionParam: String) {
        // The campaign id is stored even when no navigation happens because the feed is already
        // showing.
        campaignRepository.setCampaignId(sectionName)
        // The start destination decides which feed implementation is in use, Compose or XML; only
        // the matching one is opened.
        if (navController.graph.startDestinationId == R.id.homeComposeFeedsFragment) {
            // A null current destination counts as "not on the feed", so navigation still happens
            // before the graph has a destination.
            if (navController.currentDestination == null || navController.currentDestination?.id != R.id.homeComposeFeedsFragment) {
                navController.navigate(ActionGlobalHomeComposeFeedsFragment(sectionParam))
            }
            return
        }

        if (navController.currentDestination == null || navController.currentDestination?.id != R.id.homeXmlFeedsFragment) {
            navController.navigate(ActionGlobalHomeXmlFeedsFragment(sectionParam))
        }
    }

    /** Opens the search page, which searches for [keyword] at once. */
    fun navigateToSearch(keyword: String) {
        navController.navigate(R.id.searchPage, bundleOf("keyword" to keyword))
    }

    /**
     * Opens a follow/interest page.
     */
    fun navigateToInterest(
        interestId: String,
        interestKeyword: String,
        interestType: String
    ) {
        // Do not launch follow when already on the follow destination.
        if (navController.currentDestination == null || navController.currentDestination?.id != R.id.followFragment) {
            navController.navigate(
                ActionGlobalInterest(
                    interestId,
                    interestKeyword,
                    interestType
                )
            )
        }
    }

    /**
     * Opens the login dialog.
     */
    fun navigateToLogin() {
        NavigationHelper.navigate(R.id.loginSubmissionDialog, navController)
    }

    /**
     * Opens settings when the user is not logged in and no trial screen is shown.
     */
    fun openSettingsScreen() {
        if (!navViewModel.userService.isLoggedIn()) {
            // Both trial screens block settings, and so does being logged in; in those cases the
            // call does nothing.
            if (navController.currentDestination == null || navController.currentDestination?.id != R.id.trialInvoiceFragment) {
                if (navController.currentDestination == null || navController.currentDestination?.id != R.id.trialClaimedFragment) {
                    NavigationHelper.navigate(R.id.settingsFragment, navController)
                }
            }
        }
    }

    /**
     * Opens the trial campaign when the user is not logged in and no trial screen is shown.
     */
    fun openFeedItem(feedId: String?, feedTitle: String?) {
        if (!navViewModel.userService.isLoggedIn()) {
            if (navController.currentDestination == null || navController.currentDestination?.id != R.id.trialInvoiceFragment) {
                if (navController.currentDestination == null || navController.currentDestination?.id != R.id.trialClaimedFragment) {
                    // Same guards as openSettingsScreen: only logged-out users away from both
                    // trial screens get the trial campaign.
                    navController.navigate(TrialCampaignAction(feedId, feedTitle))
                }
            }
        }
    }

    /** How the settings screen opens a page: in the in-app web view. */
    val settingOpenUrl: (String) -> Unit get() = ::openWebUrl

    /** How the settings screen opens a page outside the app (the store's subscription page): a view intent. */
    val settingOpenUrlPendingIntent: (android.net.Uri) -> Unit
        get() = { uri -> activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, uri)) }

    /**
     * Opens [url] in an in-app web view.
     */
    fun openWebUrl(url: String) {
        navController.navigate(WebviewAction(url))
    }

    /**
     * Opens the subscribe bottom sheet, unless that sheet is already the current destination.
     */
    fun openSubscribeDialog(utmMedium: String?) {
        logNavigation("go to Subscribe BottomSheet dialog")
        val currentDestination = navController.currentDestination

        if (currentDestination != null) {
            // This prevents stacking a second subscribe sheet over the one already shown.
            if (currentDestination.id == R.id.subscribeDialogFragment) return
        }

        navController.navigate(SubscribeDialogAction(null, utmMedium))
    }

    fun logNavigation(destination: String) {
        // The label is read before navigate runs, so it names the screen being left.
        Logger2().log("*** Navigating to '$destination' from screen: '${navController.currentDestination?.label}'")
    }
}
