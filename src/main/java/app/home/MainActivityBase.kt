/*
 * Hosts the app's main screen and turns launch intents and view-model events into calls on
 * abstract hooks that a subclass implements. onCreate sets up the ad SDKs, consent, night mode and
 * the window. It then subscribes every hook to the LiveData of five view models. Last, it sends
 * the launch intent through onNewIntent. onNewIntent sorts each intent into one of four kinds
 * (widget tap, view link, push with a url extra, bare data uri) and posts the result to
 * newsViewModel, whose observers then call the hooks. onResume checks a remote flag for a forced
 * upgrade on every resume.
 */
package app.home

import bids.AdBid
import events.AnalyticsEvent
import ads.NimbusBannerFactory
import config.AnalyticsConfig
import com.afollestad.materialdialogs.MaterialDialog
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import flags.FeatureFlags
import pubmatic.PubMaticAdFactory
import config.AdvanceRemoteConfig
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.pubmatic.sdk.openwrap.core.OpenWrapSDK
import app.survey.ProductViewModel
import app.analytics.tracking.AnalyticsTracker
import app.ui.common.observeNonNull
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.bravevan.domain.analytics.datadog.ACTION
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.myapplication.R
import com.bravevan.myapplication.ui.articles.feeds.adapter.nativo.SponsoredContentActivity
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.taboola.android.TBLPublisherInfo
import com.taboola.android.Taboola
import android.content.Intent
import android.database.CursorWindow
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import java.lang.reflect.Field
import java.net.MalformedURLException
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.launch
import util.findNavHostController
import net.sydalor.sdk.NativoSDK

abstract class MainActivityBase : InjectableActivity() {

    /**
     * Each lateinit service must be assigned before onCreate reads it. Reading one before that
     * throws UninitializedPropertyAccessException, and pubMaticAd2Factory is the first one read.
     */
    lateinit var adConfig: AdvanceRemoteConfig
    lateinit var pubMaticAd2Factory: PubMaticAdFactory

    lateinit var bannerHost: MaterialDialog
    lateinit var affiliateInfo: AnalyticsConfig
    lateinit var feedListener: AnalyticsTracker
    lateinit var eventTracker: NimbusBannerFactory
    /**
     * Each delegate creates its view model lazily on first access. The view models are scoped to
     * this activity, so they and their LiveData survive configuration changes.
     */
    private val newsViewModel : IntentViewModel by viewModels()
    private val settingsViewModel : NavUiState by viewModels()
    private val feedViewModel : BaseViewModelFragment by viewModels()
    private val appViewModel : AppViewModel by viewModels()
    private val productViewModel : ProductViewModel by viewModels()

    lateinit var contentContainer: ViewGroup

    var floatingView: ViewGroup? = null

    /**
     * Registered as a property initializer, so it exists before the activity starts, which
     * registerForActivityResult requires. The empty callback means any result it returns is
     * ignored.
     */
    val resultLauncher = registerForActivityResult(StartActivityForResult()) { }

    /**
     * The order matters: the SDKs and consent are set before any observer can call loadAds, and
     * the intent is dispatched last, once every observer is in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Raise the CursorWindow size limit to 100 MB
        try {
            // This sets a static field by reflection, so it changes the limit for every
            // CursorWindow in the process (100 * 1024 * 1024 = 104,857,600 bytes). If the field is
            // missing or inaccessible, the exception is swallowed and the platform default stays.
            val field: Field = CursorWindow::class.java.getDeclaredField("sCursorWindowSize")
            field.isAccessible = true
            field[null] = 100 * 1024 * 1024
        } catch (e: Exception) {}

        // Runs before applyAdConsent and before any adsVisible observer fires, so the factory is
        // ready when loadAds is called.
        pubMaticAd2Factory.initialize()

        // The preference is read on each create, so a changed setting takes effect on the next
        // creation of this activity.
        AppCompatDelegate.setDefaultNightMode(
            if (settingsViewModel.preferences.isNightModeEnabled()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )

        // Together these let the activity paint the status bar itself, and the transparent colour
        // then shows the content beneath it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = getColor(R.color.transparent)


        val taboolaOptions = TBLPublisherInfo("your-taboola-publisher-id")
        Taboola.init(taboolaOptions)
        NativoSDK.registerClassForLandingPage(SponsoredContentActivity::class.java)

        val endPointProvider = POBApplicationInfo()
        try {
            // playStoreUrl is declared further down, but property initializers run at
            // construction, so it is already set here. A malformed value only gets printed, and
            // the app info is still passed on without a store URL.
            endPointProvider.storeURL = URL(playStoreUrl)
            endPointProvider.domain = ""
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        OpenWrapSDK.setApplicationInfo(endPointProvider)
        // Sets the privacy string once per create. A later change to the stored preference needs
        // another call to reach OpenWrap.
        applyAdConsent()
        observeNonNull(this, settingsViewModel.forceUpgradeEvent) { (message, _) ->
            showMessage(message)
        }

        // Runs in the lifecycle scope, so the work is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            registerReceivers()
        }

        observeNonNull(this, feedViewModel.searchRequested) { openSearch() }
        observeNonNull(this, feedViewModel.snackbarMessage) { (text, color) ->
            showSnackbar(text, color)
        }
        observeNonNull(this, feedViewModel.linkRequested) { (url, description) ->
            openLink(url, description)
        }
        observeNonNull(this, feedViewModel.dialogMessage) { (message, title) ->
            showDialog(message, title)
        }
        observeNonNull(this, feedViewModel.refreshRequested) { refreshContent() }
        // feedViewModel and appViewModel both drive the ad hooks, so whichever one emits last
        // decides whether ads show.
        observeNonNull(this, feedViewModel.adsVisible) { visible ->
            if (visible) loadAds() else hideAds()
        }
        // feedViewModel and newsViewModel both drive the same indicator. An emission of false from
        // either one hides it, even while the other is still loading.
        observeNonNull(this, feedViewModel.loading) { isLoading ->
            if (isLoading) showLoadingIndicator() else hideLoadingIndicator()
        }
        observeNonNull(this, feedViewModel.emptyState) { showEmptyState() }
        observeNonNull(this, feedViewModel.trackingEnabled) { enabled ->
            if (enabled) startTracking() else stopTracking()
        }
        observeNonNull(this, feedViewModel.toolbarChanged) { setupToolbar() }
        observeNonNull(this, feedViewModel.message) { showMessage(it) }

        observeNonNull(this, productViewModel.viewsReady) { initViews() }
        observeNonNull(this, productViewModel.visible) { show() }

        observeNonNull(this, newsViewModel.inAppMessage) { showInAppMessage(it) }
        observeNonNull(this, newsViewModel.message) { showMessage(it) }
        observeNonNull(this, newsViewModel.giftOpenResult) { (campaign, id) ->
            openLink(campaign, id)
        }
        observeNonNull(this, newsViewModel.loading) { isLoading ->
            if (isLoading) showLoadingIndicator() else hideLoadingIndicator()
        }
        observeNonNull(this, newsViewModel.refreshRequested) { refreshContent() }
        // The value is ignored: any push or data-link open that onNewIntent posts here just turns
        // tracking on.
        observeNonNull(this, newsViewModel.articleStream) { startTracking() }
        // onNewIntent's widget branch posts (id, "widget") here, so a widget tap reaches openLink
        // with "widget" as its description.
        observeNonNull(this, newsViewModel.errors) { (id, source) ->
            openLink(id, source)
        }
        // The article a link resolved to, a redeemed gift (article id, expiry) opened gifted, readable
        // until its expiry, and a link that resolved to none.
        observeNonNull(this, newsViewModel.universalOpenResult) { (id, source) -> openLink(id, source) }
        observeNonNull(this, newsViewModel.redeemResult) { handleArticleExpiry(it) }
        observeNonNull(this, newsViewModel.notFoundUrl) { url -> openInBrowser(url) }

        observeNonNull(this, appViewModel.message) { showMessage(it) }
        observeNonNull(this, appViewModel.toolbarChanged) { setupToolbar() }
        observeNonNull(this, appViewModel.linkRequested) { (url, description) ->
            openLink(url, description)
        }
        observeNonNull(this, appViewModel.trackingStopped) { stopTracking() }
        observeNonNull(this, appViewModel.searchRequested) { openSearch() }
        observeNonNull(this, appViewModel.adsVisible) { visible ->
            if (visible) loadAds() else hideAds()
        }
        val intent = intent

        // onCreate routes the launch intent through onNewIntent, so a cold start and a relaunch of
        // an existing instance share one dispatch path; onNewIntent is final so subclasses cannot
        // split them. A recreated activity (saved state) has dispatched it already.
        if (savedInstanceState == null) onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        val viewModel = settingsViewModel
        // Versions compare part by part as numbers, so "4.10.0" is above "4.4.13".
        if (isNewerVersion(FeatureFlags.getInstance().getString("forceUpgradeVersion"), "4.4.13")) {
            val message = FeatureFlags.getInstance().getString("forceUpgradeMessage")
            // The observer in onCreate destructures the pair and uses only the message, so false
            // has no effect there. Since this runs on every resume, the message is shown again
            // after each return to the screen.
            viewModel.forceUpgradeEvent.setValue(Pair(message, false))
        }
        viewModel.lifecycleTracker.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // An AdBid is destroyed before it is detached, then the field is cleared so the destroyed
        // activity no longer holds the view.
        floatingView?.let { view ->
            if (view is AdBid) {
                view.destroy()
            }

            (view.parent as? ViewGroup)?.removeView(view)
        }
        floatingView = null
    }

    abstract fun initViews()

    abstract fun setupToolbar()

    abstract fun openLink(url: String, description: String)

    abstract fun showDialog(message : String, title:String)

    /**
     * Trace: with the preference true the string is "1YYY", and when it is false or unset it is
     * "1YNY". Only the middle letter depends on the stored flag.
     */
    fun applyAdConsent() {
        // US privacy string handed to PubMatic
        val consentData = "1Y${
            if (settingsViewModel.preferences.sharedPreferences.getBoolean(
                    "AD_USER_INFORMATION", false
                )
            ) "Y" else "N"
        }Y"
        OpenWrapSDK.setCCPA(consentData)
    }

    abstract fun loadAds()
    abstract fun hideAds()

    abstract fun showSnackbar(text : String,color : String)

    abstract fun refreshContent()
    abstract fun showMessage(text: String)

    abstract fun openSearch()

    /**
     * The branches are tested in order and the first match wins. So a VIEW intent that also has a
     * url extra is handled only as a link, and the data branch catches only intents the three
     * earlier branches skipped.
     */
    final override fun onNewIntent( intent: Intent) {
        super.onNewIntent(intent)
        when {
            intent.action == "WIDGET_LATEST_NEWS_ITEM_CLICK_ACTION" -> {
                // Without the extra, every tracker logs the type "undefined". If the extras bundle
                // itself is missing, it logs null.
                val type = intent.extras
                    ?.getString("WIDGET_LATEST_NEWS_ITEM_CLICK_TYPE", "undefined")

                newsViewModel.analytics.trackers.forEach {
                    it.logHeadlineTapped(type)
                }
                if(intent.hasExtra("WIDGET_LATEST_NEWS_ITEM_CLICK_ID")){
                    val id = intent.extras
                        ?.getString("WIDGET_LATEST_NEWS_ITEM_CLICK_ID")
                    if(!id.isNullOrEmpty()){

                        newsViewModel.errors.setValue(Pair(id, "widget"))
                    }
                }
            }

            intent.action == Intent.ACTION_VIEW -> {


                // A campaign query parameter takes priority over every other link form.
                val giftParam = intent.data?.getQueryParameter("campaign")

                if (!giftParam.isNullOrEmpty()) {
                    val campaign = if (intent.data != null) {
                        // intent.data was non-null a moment ago, so this pair is always built. A
                        // missing id parameter turns into the text "null" through toString on
                        // null.
                        Pair(
                            giftParam.toString(),

                            intent.data?.getQueryParameter("id").toString()
                        )
                    } else null

                    newsViewModel.giftOpenResult.setValue(
                        Pair(campaign?.first!!, campaign.second)
                    )
                    // Returning here skips the gift and not-found handling below for campaign
                    // links.
                    return
                }

                if (intent.data.toString().isNotEmpty()) {
                    val source = intent.data.toString()
                    val formula = source.substringBefore('?')
                    // Matches "gift=" followed by a UUID in 8-4-4-4-12 hex form anywhere in the
                    // whole link, query included. The part before the first '?' then becomes the
                    // first value passed to redeemGift.
                    val gift = "gift=([0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12})"
                    val match = Regex(gift).find(source)
                    val campaignId: String? = match?.groups?.get(1)?.value
                    val campaign: Pair<String, String>? = if (match != null) {
                        try {
                            // The check reuses UUID parsing. Any parse failure leaves campaign
                            // null, so the link is handled as an ordinary article link.
                            UUID.fromString(campaignId)
                            Pair(
                                formula,
                                campaignId!!
                            )
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                    } else null
                    if (campaign == null) {
                        // Links without a gift go to the view model to be resolved. Its
                        // universalOpenResult and notFoundUrl observers then open the article or
                        // the browser.
                        newsViewModel.fetchArticleNotificationId(source)
                    } else {
                        val name = campaign.first
                        val avatar = campaign.second
                        val viewModel = newsViewModel

                        // Launched in the view model's scope, so the redemption outlives this
                        // activity being recreated. The result comes back through redeemResult to
                        // handleArticleExpiry.
                        viewModel.viewModelScope.launch {
                            viewModel.redeemGift(name, avatar)
                        }
                    }
                }

            }

            // A push whose url extra is present but empty still logs the open and posts to
            // articleStream. Only handleUrl is skipped.
            intent.hasExtra("url") -> {



                val bundle = intent.extras?.getString("url")
                if (!bundle.isNullOrEmpty()) {
                    newsViewModel.handleUrl(bundle)
                }

                var messageId = intent.extras?.getString("message_id")
                // Falls back to the nested analytics bundle when the top-level extra is absent.
                // The cast yields null when either the bundle or the key is missing.
                if (messageId == null) {
                    val analyticsData = intent.extras?.get("gcm.n.analytics_data") as Bundle?
                    messageId = analyticsData?.get("google.c.a.c_id") as String?
                }

                var messageTitle = intent.extras?.getString("message_title")
                if (messageTitle == null) {
                    val analyticsData = intent.extras?.get("gcm.n.analytics_data") as Bundle?
                    messageTitle = analyticsData?.get("google.c.a.c_l") as String?
                }
                val imageUrl = intent.extras?.getString("message_image")
                val messageBody = intent.extras?.getString("message_body")

              newsViewModel.logger.logPush(ACTION.OPEN,messageTitle,
                  messageBody,messageId,imageUrl)


                // Reads the same extras again with the same fallbacks, so the AnalyticsEvent
                // carries the values just logged, plus the url.
                var id = intent.extras?.getString("message_id")
                if (id == null) {
                    val analyticsData = intent.extras?.get("gcm.n.analytics_data") as Bundle?
                    id = analyticsData?.get("google.c.a.c_id") as String?
                }

                var title = intent.extras?.getString("message_title")
                if (title == null) {
                    val analyticsData = intent.extras?.get("gcm.n.analytics_data") as Bundle?
                    title = analyticsData?.get("google.c.a.c_l") as String?
                }
                val body= intent.extras?.getString("message_body")
                val image = intent.extras?.getString("message_image")
                val url = intent.extras?.getString("url")

                newsViewModel.articleStream.setValue(AnalyticsEvent(
                    id,
                    title,
                    body,
                    image,
                    url
                ))

            }

            // Reached only for a non-VIEW intent without a url extra that still carries a uri.
            intent.data != null -> {
                if (intent.data.toString().isNotEmpty()) {
                    newsViewModel.handleUrl(intent.data.toString())

                    // The message body falls back to the uri text, so the logged body is never
                    // null in this branch.
                    val bodyText = intent.extras?.getString("message_body") ?: intent.data.toString()
                    newsViewModel.logger.logPush(ACTION.OPEN,null,bodyText,null,null)
                    newsViewModel.articleStream.setValue(
                        AnalyticsEvent(
                            null,
                            null,
                            intent.extras?.getString("message_body") ?:
                            intent.data.toString(),
                            null,
                            null
                        )
                    )
                }
            }
        }
    }

    abstract fun registerReceivers()

    abstract fun showInAppMessage(listener: FirebaseInAppMessagingDisplayCallbacks)

    abstract fun startTracking()

    abstract fun stopTracking()

    abstract fun getPageType(): PageType

    abstract fun showLoadingIndicator()

    abstract fun hideLoadingIndicator()

    abstract fun showEmptyState()

    abstract fun show()

    /**
     * Set at construction, before onCreate uses it for the OpenWrap store URL.
     */
    val playStoreUrl: String = "https://play.google.com/store/apps/details?id=com.ap.adval"

    /** The services and view models of this base, under the names the launcher reads them by. */
    val remoteConfigService: AdvanceRemoteConfig get() = adConfig
    val analytics: AnalyticsTracker get() = feedListener
    val mainViewModel: AppViewModel get() = appViewModel
    val sessionViewModel: NavUiState get() = settingsViewModel

    /** Loads the launcher's ad views (the banner factory); the one banner is kept under both names. */
    val adProvider: NimbusBannerFactory get() = eventTracker
    /**
     * Both fields start null, and nothing in this base assigns them.
     */
    var phoneBannerAd: View? = null
    var bannerAd: View? = null

    /** An article that is only readable until [args] second (its expiry date) opens with that expiry. */
    fun handleArticleExpiry(args: Pair<String, String>) = openArticleWithExpiry(args.first, args.second)

    /** Opens the feed of the section [categoryId]. */
    fun openContentFeed(categoryId: String) = openLink(categoryId, "section")

    /** Opens the article [articleId] as a campaign article. */
    fun openArticle(articleId: String) = openArticleFromCampaign(articleId, "universal")

    /** Opens a sponsor's page in the browser. */
    fun openSponsor(url: String) = openInBrowser(url)

    /** Goes to the destination a navigation effect names. */
    fun handleManageNavigationEffect(effect: Int) = findNavHostController().navigate(effect)

    abstract fun openPromoFragment()
    abstract fun openInBrowser(url: String)
    abstract fun setInAppMessageCallback(callBack: FirebaseInAppMessagingDisplayCallbacks)
    abstract fun openArticleFromCampaign(articleId: String, utmMedium: String)
    abstract fun openArticleWithExpiry(articleId: String, expiresOn: String)
    abstract fun openNotification()
    abstract fun openDefaultPage()
    abstract fun handleDeepLink(dest: String?, objectName: String?)
    abstract fun goBack()
    abstract fun openProfile()
    abstract fun openAccount()
    abstract fun openDownloads()
    abstract fun openHelp()
    abstract fun openLogin()
    abstract fun openMessageCenter()
    abstract fun openRegistration()
    abstract fun openSaved()
    abstract fun openSubscription()

    /** Whether [version] (dot-separated numbers) is above [current]; a blank one is not. */
    private fun isNewerVersion(version: String, current: String): Boolean {
        // Non-numeric parts count as 0. Trace "4.10.0" against "4.4.13": [4,10,0] and [4,4,13] tie
        // at index 0, then 10 - 4 = 6 > 0, so it returns true.
        val parts = version.split('.').map { it.toIntOrNull() ?: 0 }
        val currentParts = current.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(parts.size, currentParts.size)) {
            val difference = parts.getOrElse(i) { 0 } - currentParts.getOrElse(i) { 0 }
            if (difference != 0) return difference > 0
        }
        // Equal versions, including ones that differ only by trailing zeros, are not newer.
        return false
    }

    companion object{
        const val initialState = 0
    }
}
