/*
 * Hosts the app's main navigation shell: one activity that owns the toolbar, drawer, bottom bar,
 * top banner ad and nav host, and sends every screen change through a NavRouter built on itself.
 * onCreate wires views and listeners, then subscribes to the view model's observable values, so a
 * request travels from the view model to an observer here and on to the router or nav controller.
 * Most open* overrides are base-activity hooks that call navigateTo or the router directly, some
 * behind a guard on the current destination. The survey display is attached to in-app messaging in
 * onResume and detached in onPause, and showInAppMessage stores the display callbacks before the
 * survey intro is shown.
 */
package com.bravevan.myapplication.ui.navigation

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.graphics.Color
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavOptions
import com.google.android.material.snackbar.Snackbar
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import adrequest.AdRequestParams
import com.bravevan.domain.ads.nimbus.AdPosition
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.myapplication.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.bravevan.myapplication.ui.survey.SurveyMessageDisplay
import timber.log.Timber
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityNavBinding
import debug.DebugCampaignRepository
import extensions.observe
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.home.MainActivityBase as BaseActivity
import app.home.NavRouter
import app.di.ActionGlobalFeedsFragment
import app.startup.StoryEmbedLoader
import app.ui.interest.ActionDispatcher
import app.home.NavViewModel
import navigation.ViewModelFactory
import promo.PromoPresenter
import routing.navigateTo
import util.findNavHostController

@AndroidEntryPoint
class NavActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Its campaign data is cleared each time mainViewModel.promoEmail emits, whatever the emitted
     * value.
     */
    @Inject
    lateinit var debugCampaignRepository: DebugCampaignRepository

    @Inject
    lateinit var promoPresenter: PromoPresenter

    // Its JVM setter is named apart from setInAppMessageCallback(), the base activity's method.
    @set:JvmName("storeInAppMessageCallback")
    lateinit var inAppMessageCallback: FirebaseInAppMessagingDisplayCallbacks

    /**
     * Survives configuration changes; the bottom bar writes selectPage on it and onCreate's
     * observer turns each value into navigation.
     */
    val viewModel: NavViewModel by viewModels()

    /** Shows the survey campaigns that Firebase In-App Messaging delivers. */
    private val surveyMessages by lazy { SurveyMessageDisplay(this, viewModel.campaignRepository) }

    /**
     * These view lookups are lazy and use requireViewById, which throws when no view has the id,
     * so none may be read before setContentView in onCreate.
     */
    private val toolbar: Toolbar by
    lazy { this.requireViewById(R.id.toolbar) }

    private val navController: NavController by
    lazy { this.findNavController(R.id.nav_host_fragment) }

    private val navigationHost: NavHostFragment by
    lazy { supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment }

    val drawerLayout: DrawerLayout by
    lazy { this.requireViewById(R.id.drawer_layout) }

    private val profileButton: ImageView by
    lazy { this.requireViewById(R.id.profile) }

    private val homeButton: ImageView by
    lazy { this.requireViewById(R.id.home) }

    private val bottomBar: BottomNavigationView by
    lazy { this.requireViewById(R.id.bottom_navigation) }

    /**
     * Inflated on first use; its root becomes the content view in onCreate and is also the view
     * snackbars attach to.
     */
    val binding: ActivityNavBinding by
    lazy { ActivityNavBinding::inflate.invoke(this.layoutInflater) }

    /**
     * All navigation in this class goes through this router, built on first use with this
     * activity.
     */
    private val controller: NavRouter by
    lazy { NavRouter((this)) }

    /**
     * Destinations for which the destination listener in onCreate hides the extra fragment
     * container; for example, arriving at searchPage sets it to GONE, and any destination not
     * listed here sets it back to VISIBLE.
     */
    private val navItemIds: List<Int> =
        listOf(
            R.id.loginPage,
            R.id.downloadPage,
            R.id.profilePage,
            R.id.savedPage,
            R.id.searchPage,
            R.id.primaryPage,
            R.id.libraryPage,
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first: it injects the fields and restores state before any view or router is
        // touched.
        super.onCreate(savedInstanceState)
        // Sets the binding's root as content view; the lazy requireViewById lookups below depend
        // on this having run.
        setContentView(binding.root)
        setSupportActionBar(toolbar)
        surveyMessages.observe()
        val fragmentContainer = requireViewById<FrameLayout>(2131361928)
        val hostNavController = findNavHostController()
        // Runs on every destination change, and Navigation also calls it at once for the current
        // destination if there is one, so the container starts in the right state.
        hostNavController.addOnDestinationChangedListener { _, destination, _ ->
            fragmentContainer.visibility =
                if (destination.id in navItemIds) View.GONE else View.VISIBLE
        }
        // Built from the graph, this configuration treats only the graph's start destination as
        // top level, so every other destination shows an Up arrow in the toolbar.
        val appBarConfiguration = AppBarConfiguration(hostNavController.graph)
        setupActionBarWithNavController(hostNavController, appBarConfiguration)
        val affiliateData = controller.affiliateData
        val bannerContainer: ViewGroup? = findViewById<FrameLayout>(2131362218)
        // The container is prepared with the affiliate data before the banner view is added to it.
        affiliateInfo.prepareContainer(bannerContainer!!, affiliateData)
        // Ads are initialised only when remote config enables them, but a banner is still created
        // and added below, with the flag passed in.
        val adsEnabled = remoteConfigService.isAdsEnabled()
        if (adsEnabled) {
            sessionViewModel.initAds()
        }
        // The page type is read from the destination current at creation time, so it is APP_HOME
        // unless the activity starts on the promo page.
        adProvider
            .createBanner(
                adsEnabled,
                AdRequestParams.TOP_RAIL,
                AdPosition.toprail_below_320x50,
                getPageType(),
                null,
                null,
                null,
            )
            .also { ad ->
                phoneBannerAd = ad
                // The same view is kept in both fields; loadAds and hideAds change only bannerAd's
                // visibility.
                bannerAd = ad
                bannerContainer.addView(ad)
            }
        val drawerToggle =
            ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close,
            ).also {
                // The toggle must listen to the drawer so the toolbar icon follows drawer slides.
                drawerLayout.addDrawerListener(it)
            }
        // Called after the listener is added so the icon matches whether the drawer is open now,
        // for example after a rotation with the drawer open.
        drawerToggle.syncState()
        homeButton.setOnClickListener { showHomeFragment() }
        // Only search and saved items map to their own pages; any other item selects HOME, and
        // returning true marks the tapped item as selected.
        bottomBar.setOnItemSelectedListener { item ->
            viewModel.selectPage.value =
                when (item.itemId) {
                    R.id.searchPage -> SelectedPage.SEARCH
                    R.id.savedPage -> SelectedPage.STARRED
                    else -> SelectedPage.HOME
                }
            true
        }

        // The profile button has no screen of its own; it opens the drawer from the start edge.
        profileButton.setOnClickListener {
            drawerLayout.openDrawer(GravityCompat.START)
        }

        observe(mainViewModel.promoEmail) {
            debugCampaignRepository.clearCampaignData()
        }

        // Only a true value opens the promo; false emissions are ignored.
        observe(mainViewModel.openPromo) {
            if (it) {
                openPromoFragment()
            }
        }

        with(viewModel) {
            // Each page maps to one router destination; NOTIFICATIONS goes through
            // openNotification instead, which navigates only for users without a subscription, and
            // unlisted pages do nothing.
            observe(selectPage) { selectedPage ->
                when (selectedPage) {
                    SelectedPage.STARRED -> with(controller) { navigate(openSaved()) }
                    SelectedPage.PRIMARY -> with(controller) { navigate(openPrimary()) }
                    SelectedPage.SECONDARY -> with(controller) { navigate(openSecondary()) }
                    SelectedPage.HOME -> with(controller) { navigate(openHome()) }
                    SelectedPage.DOWNLOADS -> with(controller) { navigate(openDownloads()) }
                    SelectedPage.LIBRARY -> with(controller) { navigate(openLibrary()) }
                    SelectedPage.SUBSCRIPTIONS -> with(controller) { navigate(openSubscription()) }
                    SelectedPage.ACCOUNT -> with(controller) { navigate(openProfile()) }
                    SelectedPage.SEARCH -> with(controller) { navigate(openSearchPage()) }
                    SelectedPage.NOTIFICATIONS -> openNotification()
                    SelectedPage.SIGN_IN_PROVIDERS -> with(controller) { navigate(openDefault()) }
                    else -> Unit
                }
            }

            observe(articleExpiryArgs) { articleExpiryArgs ->
                handleArticleExpiry(articleExpiryArgs)
            }
            // Blank destinations are skipped, so resetting the value to an empty string triggers
            // no deep link.
            observe(destination) {
                if (it.isNotBlank()) {
                    handleDeepLink(it, null)
                }
            }
            // As with articleArgs and sponsorState below, ads are loaded per GDPR consent before
            // the screen opens.
            observe(contentArgs) {
                mainViewModel.loadBaseOnGdprConsent()
                openContentFeed(it)
            }
            observe(articleArgs) {
                mainViewModel.loadBaseOnGdprConsent()
                openArticle(it)
            }
            observe(sponsorState) {
                mainViewModel.loadBaseOnGdprConsent()
                openSponsor(it)
            }
            // The qualified receiver is needed because inside with(viewModel) the bare name refers
            // to the view model's refreshContent stream.
            observe(refreshContent) { this@NavActivity.refreshContent() }
            observe(manageNavigationEffect) { effect ->
                if (effect != null) handleManageNavigationEffect(effect)
            }
            // The safe-call skips the update when the drawer menu has no safe-mode item.
            observe(safeModeToggle) {
                requireViewById<NavigationView>(2131362507).menu.findItem(R.id.safeModeSwitch)?.isChecked = it
            }
            observe(openUrl) { openInBrowser(it) }
            // The action is reset right after navigating so the same value is not replayed, for
            // example after a configuration change.
            // The drawer lists the categories the view model loads.
            observe(feeds) { StoryEmbedLoader(2, this@NavActivity, viewModel)(it) }
            // A section row of the drawer opens that section's feed (its id and parent id); the
            // top-story tabs (id "topStories") show the home's top stories.
            observe(openSearchEvent) { section ->
                when {
                    section == null -> Unit
                    section.first == "topStories" -> showHomeFragment()
                    else -> controller.navigate(ActionGlobalFeedsFragment(section.first, section.second))
                }
            }
            // The drawer's Top Stories (shareEvent) and Latest news (dismissEvent) rows show Home, on
            // the tab that homeFeedIndexEvent selects next; on Home they only switch its tab.
            observe(shareEvent) { showHomePage() }
            observe(dismissEvent) { showHomePage() }
            // The drawer's Puzzles row opens the puzzles screen.
            observe(navigateNewsEvent) { controller.navigate(R.id.puzzlesFragment) }
            // The drawer's custom-alerts row opens the interest settings.
            observe(navigateHomeEvent) { controller.navController().navigate(R.id.action_global_interest_settings) }
            // The drawer's reading-list row opens the Saved page.
            observe(errorMessageEvent) { with(controller) { navigate(openSaved()) } }
            observe(navigationGraph) {
                controller.navController().navigate(it)
                resetNavGraphAction()
            }
        }
        // The listener hands the insets to the navigation view's own handling and returns its
        // result.
        val navigationView = requireViewById<NavigationView>(2131362507)
        navigationView.setOnApplyWindowInsetsListener { _, insets ->
            navigationView.onApplyWindowInsets(insets)
        }
        val session = sessionViewModel
        // The profile is written only when analytics returns a non-blank "bcid"; a missing or
        // blank id skips the whole block.
        val bcid = analytics.getUserIdentifiers(this)["bcid"]
        if (!bcid.isNullOrBlank()) {
            // Mirrors the BlueConic profile attributes into the remote "profiles" node.
            val profileTracker = session.profileTracker
            // Stored as the string "authorized" or "denied" rather than a boolean.
            val notificationPermission =
                if (profileTracker.notificationPermission.isGranted()) "authorized" else "denied"
            // setValue replaces the whole node under profiles/<bcid> on every onCreate, so a field
            // left out of the map would be removed.
            val profileReference = FirebaseDatabase.getInstance().getReference().child("profiles").child(bcid)
            val appPreferences = profileTracker.appInfoProvider.appPreferences
            val preferences = appPreferences.sharedPreferences
            // A missing first-install version is stored as an empty string, and the subscription
            // flag is stored as the string "true" or "false".
            profileReference.setValue(
                mapOf(
                    "BlueConicID" to bcid,
                    "appFirstInstallDate" to appPreferences.getInstallDate(),
                    "appFirstInstallVersion" to (preferences.getString("FIRST_VERSION_INSTALL", "") ?: ""),
                    "appVersion" to "4.4.13",
                    "deviceModel" to Build.MODEL,
                    "deviceOSVersion" to "Android SDK: ${Build.VERSION.SDK_INT} (${Build.VERSION.RELEASE})",
                    "notificationPermission" to notificationPermission,
                    "subscriptionActive" to preferences.getBoolean("SUBSCRIPTION_STATUS", false).toString(),
                )
            )
        }
        // The device id (muid) is chosen and written to Firebase, BlueConic, the backup preferences
        // and RevenueCat.
        ActionDispatcher(this, 4)(null)
    }

    override fun onDestroy() {
        // Each tracker is destroyed before super.onDestroy, while the activity is still alive.
        for (tracker in analytics.trackers) {
            tracker.destroy()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Set on each resume and cleared in onPause, so surveys are displayed only while this
        // activity is in the foreground.
        FirebaseInAppMessaging.getInstance().setMessageDisplayComponent(surveyMessages)
        val campaignRepository = viewModel.campaignRepository
        // A refresh runs only when campaigns are already loaded; a null or empty list skips it,
        // and the refresh runs on the repository's own scope.
        if (!campaignRepository.campaigns.isNullOrEmpty()) {
            campaignRepository.scope.launch { campaignRepository.refreshCampaigns() }
        }
    }

    /**
     * Clears any stale promo fragment and navigates to the promo destination.
     */
    override fun openPromoFragment() {
        val router = controller
        router.removeFragment("fragment_promo")
        router.navController().navigate(R.id.promoPage)
    }

    /**
     * Tries the listed browser packages in order and starts the first whose intent resolves; for
     * example, when only the second listed package is installed, that one opens the URL, and when
     * none resolves, the in-app web view opens it.
     */
    override fun openInBrowser(url: String) =
        listOf(
            "com.android.chrome",
            "org.mozilla.firefox",
            "com.microsoft.emmx",
            "com.sec.android.app.sbrowser",
            "com.opera.browser",
            "com.opera.mini.native",
            "com.brave.browser",
            "com.duckduckgo.mobile.android",
        )
            .firstNotNullOfOrNull { browser ->
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .apply {
                    // NEW_TASK makes the browser open in its own task instead of on top of this
                    // activity's stack.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    setPackage(browser)
                }
                .takeIf { it.resolveActivity(packageManager) != null }
            }
            ?.let { startActivity(it) } ?: controller.openWebView(url)

    override fun onPause() {
        // The display listener is cleared before super.onPause so no in-app message is shown while
        // the activity is not in front.
        FirebaseInAppMessaging.getInstance().clearDisplayListener()
        super.onPause()
    }

    /** The display callbacks of the in-app message shown, or null when none has come. */
    fun inAppCallbacks(): FirebaseInAppMessagingDisplayCallbacks? =
        if (::inAppMessageCallback.isInitialized) inAppMessageCallback else null

    override fun setInAppMessageCallback(callBack: FirebaseInAppMessagingDisplayCallbacks) {
        inAppMessageCallback = callBack
    }

    /**
     * Only the promo page maps to APP_ARTICLE; every other destination, and no destination at all,
     * maps to APP_HOME.
     */
    override fun getPageType(): PageType {
        val getPgType = controller.navController().currentDestination?.id
        return when (getPgType) {
            R.id.promoPage -> PageType.APP_ARTICLE
            else -> PageType.APP_HOME
        }
    }

    /**
     * Opens one article by id, passing the campaign's medium and no expiry; openArticleWithExpiry
     * below differs only in the fixed "universal" medium, the expiry date and true.
     */
    override fun openArticleFromCampaign(articleId: String, utmMedium: String) {
        controller.openArticle(
            0,
            utmMedium,
            null,
            false,
            arrayOf(articleId)
        )
    }

    override fun openArticleWithExpiry(articleId: String, expiresOn: String) {
        controller.openArticle(0, "universal", expiresOn, true, arrayOf(articleId))
    }

    override fun openNotification() {
        // Subscribed users stay where they are; only unsubscribed users are navigated.
        if (!viewModel.subscriptionManager.isSubscribed()) {
            navigateTo(2131361876, controller.navController())
            Timber.i("Subscription")
            Timber.d("openNotification")
        }
    }

    override fun openDefaultPage() =
        controller
            .currentDestinationId()
            .let {
                // When the current destination is either of these two ids nothing happens; both
                // branches return Unit.
                if (it == 2131362211 || it == 2131362214) {
                    Unit
                } else {
                    navigateTo(2131361887, controller.navController())
                }
            }

    override fun handleDeepLink(dest: String?, objectName: String?) {
        controller.handleDeepLink(dest, objectName)
    }

    override fun goBack() {
        controller.goBack()
    }

    override fun openProfile() {
        navigateTo(2131361880, controller.navController())
    }

    override fun openAccount() {
        navigateTo(2131361859, controller.navController())
    }

    override fun openDownloads() {
        navigateTo(2131361860, controller.navController())
    }

    override fun openHelp() {
        navigateTo(2131361870, controller.navController())
    }

    override fun openLogin() {
        val router = controller
        // openLogin, openRegistration and openSubscription share this guard: they navigate only
        // when the current destination is none of the three ids, and a null current destination
        // passes it.
        if (router.navController().currentDestination?.id != 2131362205 &&
            router.navController().currentDestination?.id != 2131362209 &&
            router.navController().currentDestination?.id != 2131362215
        ) {
            navigateTo(2131361872, router.navController())
        }
    }

    override fun openMessageCenter() {
        navigateTo(2131361874, controller.navController())
    }

    override fun openRegistration() {
        val router = controller
        if (router.navController().currentDestination?.id != 2131362205 &&
            router.navController().currentDestination?.id != 2131362209 &&
            router.navController().currentDestination?.id != 2131362215
        ) {
            navigateTo(2131361886, router.navController())
        }
    }

    override fun openSaved() {
        navigateTo(2131361889, controller.navController())
    }

    override fun openSubscription() {
        val router = controller
        if (router.navController().currentDestination?.id != 2131362205 &&
            router.navController().currentDestination?.id != 2131362209 &&
            router.navController().currentDestination?.id != 2131362215
        ) {
            navigateTo(2131361896, router.navController())
        }
    }

    /** Goes back to the home screen: the graph's start destination. */
    private fun showHomeFragment() = controller.navigate(controller.openHome())

    private fun showHomePage() {
        // Skips navigation when Home is already current, so its screen is not rebuilt.
        if (controller.navController().currentDestination?.id != controller.openHome()) showHomeFragment()
    }

    override fun initViews() = setupToolbar()

    /** Shows the current screen's title in the toolbar. */
    override fun setupToolbar() {
        supportActionBar?.setDisplayShowTitleEnabled(true)
        // The label can be null, which leaves the toolbar title empty.
        supportActionBar?.title = controller.navController().currentDestination?.label
    }

    /**
     * Opens what a link names: a web address in the in-app web view, a section's feed, or else the
     * article with that id (from a widget, a gift or a universal link, [description] says which).
     */
    override fun openLink(url: String, description: String) {
        when {
            // The network-URL check comes first, so an http or https address opens in the web view
            // even when the description is "section".
            URLUtil.isNetworkUrl(url) -> controller.openWebView(url)
            // The same string is passed as both arguments of navigateToSection.
            description == "section" -> controller.navigateToSection(url, url)
            else -> controller.openArticle(0, description, null, false, arrayOf(url))
        }
    }

    override fun showDialog(message: String, title: String) {
        // The OK button has no listener, so pressing it only dismisses the dialog.
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun loadAds() {
        // Does nothing to the view when no banner has been created, but still asks for ads to be
        // loaded per consent.
        bannerAd?.visibility = View.VISIBLE
        mainViewModel.loadBaseOnGdprConsent()
    }

    override fun hideAds() {
        bannerAd?.visibility = View.GONE
    }

    /** A snackbar in [color] (a colour string such as "#D32F2F"; an unreadable one keeps the default). */
    override fun showSnackbar(text: String, color: String) {
        val snackbar = Snackbar.make(binding.root, text, Snackbar.LENGTH_LONG)
        runCatching { Color.parseColor(color) }.getOrNull()?.let { snackbar.setBackgroundTint(it) }
        snackbar.show()
    }

    /** Shows the current screen again, built anew, so its content is loaded again. */
    override fun refreshContent() {
        // Navigates to the current destination while popping its old entry inclusively, so the top
        // entry is replaced by a fresh one; for example, a back stack of home then search becomes
        // home then a new search.
        val navController = controller.navController()
        // With no current destination there is nothing to rebuild, so it returns early.
        val current = navController.currentDestination?.id ?: return
        navController.navigate(current, null, NavOptions.Builder().setPopUpTo(current, true).build())
    }

    override fun showMessage(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    override fun openSearch() = controller.navigate(controller.openSearchPage())

    /**
     * The launcher registers no broadcast receivers of its own: widget clicks, links and push
     * messages all reach it as intents (onNewIntent).
     */
    override fun registerReceivers() = Unit

    override fun showInAppMessage(listener: FirebaseInAppMessagingDisplayCallbacks) {
        setInAppMessageCallback(listener)
        surveyMessages.showIntro()
    }

    /**
     * The screen name comes from getPageType, so every screen except the promo page is tracked as
     * the home page name.
     */
    override fun startTracking() = analytics.trackScreen(getPageType().pageName)

    override fun stopTracking() = analytics.flush()

    override fun showLoadingIndicator() {
        // findViewById returns null when the layout has no progress bar, and then nothing happens.
        findViewById<View>(R.id.progress_bar)?.visibility = View.VISIBLE
    }

    override fun hideLoadingIndicator() {
        findViewById<View>(R.id.progress_bar)?.visibility = View.GONE
    }

    /**
     * The empty state is a long toast with the failed-to-load message, not a view in the layout.
     */
    override fun showEmptyState() = showMessage(getString(R.string.error_failed_to_load_content))

    /** Brings the content back to the front: the drawer closes. */
    override fun show() = drawerLayout.closeDrawer(GravityCompat.START)

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
