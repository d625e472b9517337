/*
 * Sends the app's analytics callbacks to BlueConic through BlueConicManager. Most tracking methods
 * fetch the current client from BlueConicManager.instance and store it in blueConicClient. They
 * then send a named page or campaign event through BlueConicManager.sender. trackArticle also
 * turns a story's taxonomy into interest lists and publishes each one as an AdvancedEvent, and
 * syncProfile copies identifiers held in CampaignPreferences into profile attributes.
 * trackSubscriptionOffer reuses the stored client without refreshing it, so it only publishes
 * after some other tracking call has stored one.
 */
package analytics

import android.app.Activity
import android.app.Application
import blueconic.BlueConicManager
import com.bravevan.domain.model.analytics.PageType
import com.bravevan.domain.model.ui.stories.Category
import com.bravevan.domain.model.ui.stories.Entity
import com.bravevan.domain.model.ui.stories.StoryItem
import com.blueconic.impl.BlueConicClientImpl
import com.blueconic.plugin.events.BlueConicEventFactory
import com.blueconic.plugin.events.AdvancedEvent
import fragment.AnalyticsUser
import app.util2.AnalyticsHelpers.joinWithUnderscore
import logging.Logger2
import events.AnalyticsEvent
import app.preferences.CampaignPreferences
import reporting.ArticleEntry
import reporting.ReportingEvent
import bundles.BundleFactory
import tracking.AnalyticsListener
import java.util.Date

/**
 * The application argument is neither kept nor read; campaignPreferences supplies the email,
 * profile id and user uid that syncProfile writes to the profile.
 */
public class BlueConicAnalytics(application: Application, private val campaignPreferences: CampaignPreferences) : AnalyticsListener {
    /**
     * Latest BlueConic client instance, refreshed by the tracking calls.
     */
    private var blueConicClient: BlueConicClientImpl? = null

    /**
     * The map has at most one entry, "bcid" holding the client's profile id, and is empty when the
     * client has no profile id; the user argument is not read.
     */
    override fun getBcidParams(user: AnalyticsUser?): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        BlueConicManager.instance.client().profileId?.let { bcid ->
            map["bcid"] = bcid
        }
        return map
    }

    override fun getArticleEntries(activity: Activity?): List<ArticleEntry> {
        // Each profile segment becomes an ArticleEntry built from its id and name, in the order
        // the client returns them; the activity argument is ignored.
        return BlueConicManager.instance.client().segments.map {
            ArticleEntry(it.getId(), it.getName())
        }
    }

    override fun trackAppHome(user: AnalyticsUser?, pageType: PageType) {
        // Storing the fresh client here lets later calls, such as trackSubscriptionOffer, publish
        // through it.
        blueConicClient = BlueConicManager.instance.client()
        BlueConicManager.sender.sendEvent(blueConicClient, "apphome", user)
    }

    override fun trackIndex(sectionName: String, user: AnalyticsUser?, id: String?, pageType: PageType) {
        // Section name, id and page type are not sent, so every index screen produces the same
        // "appindex" event.
        blueConicClient = BlueConicManager.instance.client()
        BlueConicManager.sender.sendEvent(blueConicClient, "appindex", user)
    }

    override fun trackScreen(screenName: String) { }

    override fun trackArticle(item: StoryItem, user: AnalyticsUser?, shouldTrack: Boolean, utmMedium: String, trackingPageOrigin: String?) {
        blueConicClient = BlueConicManager.instance.client()

        BlueConicManager.sender.sendEvent(blueConicClient, "apparticle", user)

        // A story without taxonomy sends only the "apparticle" event above.
        item.taxonomy?.let { taxonomy ->
            val events = mutableMapOf<String, List<String>>()

            // mutableMapOf keeps insertion order, so events go out as keywords, topics and
            // sections, then the category lists, then the entity lists. Keyword, topic and section
            // lists are added even when empty, while the category and entity helpers return null
            // for an empty result and are skipped.
            taxonomy.keywords?.mapNotNull { it.keyword }?.let {
                events.put(EVENT_KEYWORDS_INTEREST, it)
            }
            taxonomy.topics?.mapNotNull { it.name }?.let {
                events.put(EVENT_TOPICS_INTEREST, it)
            }
            taxonomy.sections?.mapNotNull { it.name }?.let {
                events.put(EVENT_SECTIONS_INTEREST, it)
            }

            // Example: a category named "High School Sports" whose taxonomy contains
            // TAXONOMY_ADVANCE_LOCAL_CUSTOM_CATEGORIES lands in both the custom list and the combo
            // list, but not in the plain IAB list.
            taxonomy.categories?.let {
                getArcCategoriesBoard(it)?.let {
                    events.put(EVENT_ARC_CATEGORIES, it)
                }
                getArcCustomCategoriesBoard(it)?.let {
                    events.put(EVENT_ARC_CATEGORIES_CUSTOM, it)
                }
                /**
                 * The categories from two different taxonomies
                 * (High School Sports and IABs) are sent
                 * under a dedicated event.
                 */
                getArcCategoriesCombo(it)?.let {
                    events.put(EVENT_ARC_CATEGORIES_COMBO, it)
                }
            }

            taxonomy.entities?.let {
                getArcDefaultEntities(it)?.let {
                    events.put(EVENT_ARC_ENTITIES_DEFAULT, it)
                }
                getArcCustomEntities(it)?.let {
                    events.put(EVENT_ARC_ENTITIES_CUSTOM, it)
                }
            }

            // Each list becomes its own AdvancedEvent on the stored client; nothing is published
            // while blueConicClient is null.
            events.forEach { (blueConicEventName, payload) ->
                blueConicClient?.let { BlueConicEventFactory.getInstance(it).publish(AdvancedEvent(blueConicEventName, payload)) }
            }
        }
    }

    companion object {
        private const val EVENT_KEYWORDS_INTEREST = "keywordsInterest"
        private const val EVENT_TOPICS_INTEREST = "topicsInterest"
        private const val EVENT_SECTIONS_INTEREST = "sectionsInterest"
        private const val EVENT_ARC_CATEGORIES = "arcCategoriesInterest"
        private const val EVENT_ARC_CATEGORIES_COMBO = "arcComboCategoriesInterest" // High School Sports combined with IAB categories
        private const val EVENT_ARC_CATEGORIES_CUSTOM = "arcCustomCategoriesInterest"
        private const val EVENT_ARC_ENTITIES_DEFAULT = "arcEntitiesInterest"
        private const val EVENT_ARC_ENTITIES_CUSTOM = "arcCustomEntitiesInterest"

        private const val TAXONOMY_IAB_CONTENT = "iab_content_taxonomy"
        private const val TAXONOMY_ADVANCE_LOCAL_CUSTOM_CATEGORIES = "advancelocal_custom_categories"
        /**
         * Entity name and id are passed to BundleFactory.join with this separator.
         */
        private const val TAXONOMY_ENTITY_SEPARATOR = '|'
        /**
         * Only the two entity helpers cut their lists to this count; category lists are not
         * capped.
         */
        private const val TAXONOMY_MAX_ITEMS = 30
    }

    /**
     * The IAB_CONTENT categories.
     */
    private fun getArcCategoriesBoard(categories: List<Category>?): List<String>? {
        // Keeps the names of categories whose taxonomy contains TAXONOMY_IAB_CONTENT; a null
        // taxonomy never matches, and an empty result becomes null.
        return categories?.mapNotNull { c ->
            c.name.takeIf { c.taxonomy?.contains(TAXONOMY_IAB_CONTENT) == true }
        }?.takeIf { it.any() }
    }

    /**
     * IAB_CONTENT categories plus the custom High School Sports category.
     */
    private fun getArcCategoriesCombo(categories: List<Category>?): List<String>? {
        return categories?.mapNotNull { c ->
            val taxonomy = c.taxonomy
            c.name.takeIf {
                // && binds tighter than ||, so a category matches on any IAB taxonomy, or on the
                // custom taxonomy only when its name is exactly "High School Sports". "Football"
                // under the custom taxonomy alone is left out.
                taxonomy != null && (taxonomy.contains(TAXONOMY_IAB_CONTENT)
                        || taxonomy.contains(TAXONOMY_ADVANCE_LOCAL_CUSTOM_CATEGORIES) && c.name == "High School Sports")
            }
        }?.takeIf { it.any() }
    }

    /**
     * The custom AdvanceLocal categories
     */
    private fun getArcCustomCategoriesBoard(categories: List<Category>?): List<String>? {
        // Same filter as getArcCategoriesBoard, applied to
        // TAXONOMY_ADVANCE_LOCAL_CUSTOM_CATEGORIES instead.
        return categories?.mapNotNull { c ->
            c.name.takeIf { c.taxonomy?.contains(TAXONOMY_ADVANCE_LOCAL_CUSTOM_CATEGORIES) == true }
        }?.takeIf { it.any() }
    }

    private fun getArcCustomEntities(mEntities: List<Entity>): List<String>? {
        return mEntities.mapNotNull { e ->
            val name = e.name
            val id = e.id

            // Custom entities need a subtype, a name and an id, and score is not checked. take
            // runs after filtering, so up to 30 qualifying entities survive even if earlier ones
            // were dropped.
            if (e.subtype != null && name != null && id != null) {
                BundleFactory.join(TAXONOMY_ENTITY_SEPARATOR, name, id)
            } else {
                null
            }
        }.take(TAXONOMY_MAX_ITEMS).takeIf {
            it.any()
        }
    }

    private fun getArcDefaultEntities(mEntities: List<Entity>): List<String>? {
        return mEntities.mapNotNull { e ->
            val name = e.name
            val id = e.id
            val score = e.score

            // Default entities need a category, name, id and a positive score. An entity with
            // score 0.0 or a null score is dropped, while one scoring 0.4 with the other fields
            // set is kept.
            if (e.category != null && name != null && id != null && score != null && score > 0.0) {
                BundleFactory.join(TAXONOMY_ENTITY_SEPARATOR, name, id)
            } else {
                null
            }
        }.take(TAXONOMY_MAX_ITEMS).takeIf {
            it.any()
        }
    }

    override fun trackPromoShown(user: AnalyticsUser?) {
        blueConicClient = BlueConicManager.instance.client()
        BlueConicManager.sender.sendEvent(blueConicClient, "promoShown", user)
    }

    override fun trackSubscriptionOffer(user: AnalyticsUser?) {
        // This does not fetch a client, so if no earlier tracking call stored one, nothing is
        // published. The value list is always the single string "+1".
        blueConicClient?.let {
            BlueConicEventFactory.getInstance(it).publish(AdvancedEvent("subscriptionOffer", listOf("+1")))
        }
    }

    override fun trackLoginShown(source: String?, user: AnalyticsUser?) {
        blueConicClient = BlueConicManager.instance.client()
        BlueConicManager.sender.sendEvent(blueConicClient, "loginShown", user)
    }

    override fun syncProfile(screenName: String?, user: AnalyticsUser?) {
        blueConicClient = BlueConicManager.instance.client()

        // This attribute is written on every call, while the checks below fill an attribute only
        // when the profile already holds an empty value for it.
        BlueConicManager.sender.setProfileAttribute(
            blueConicClient,
            "email_address_-_mobile",
            campaignPreferences.preferences.getString("USER_EMAIL_CODE_KEY", "")
        )

        Logger2.log("user Logged In uid ${campaignPreferences.getUserUid()} : from auth0 ${campaignPreferences.preferences.getString("AUTH0_PROFILE_ID", "") ?: ""} to profileId :${blueConicClient?.profileId} with email ${campaignPreferences.preferences.getString("USER_EMAIL_CODE_KEY", "")}")

        // Check if fields are set. If they're not set, then set them with the data from prefs
        if (blueConicClient?.getProfileValue("blueconicAuth0Id")?.isEmpty() == true) {
            // set the auth0 id
            blueConicClient?.let {
                // Because of "?.isEmpty() == true", a null client or a null profile value skips
                // this write; only an empty string triggers it.
                BlueConicManager.sender.setProfileAttribute(
                    it,
                    "blueconicAuth0Id",
                    campaignPreferences.preferences.getString("AUTH0_PROFILE_ID", "") ?: ""
                )
            }
        }

        if (blueConicClient?.getProfileValue("email")?.isEmpty() == true) {
            // set the email
            blueConicClient?.let {
                BlueConicManager.sender.setProfileAttribute(
                    it,
                    "email",
                    campaignPreferences.preferences.getString("USER_EMAIL_CODE_KEY", "")
                )
            }
        }

        if (blueConicClient?.getProfileValue("gigya_id")?.isEmpty() == true) {
            // set the gigya id
            blueConicClient?.let {
                // The uid comes from CampaignPreferences.getUserUid rather than from the
                // preferences store used for the auth id and email.
                BlueConicManager.sender.setProfileAttribute(
                    it,
                    "gigya_id",
                    campaignPreferences.getUserUid()
                )
            }
        }
    }

    /**
     * These listener callbacks, down to trackPageScrolled, do nothing, and getExcludedKeys reports
     * no excluded keys.
     */
    override fun trackAction(action: String?, label: String?) { }
    override fun trackProperty(name: String?, value: String?) { }
    override fun trackSearch(query: String?) { }
    override fun trackOfferShown(source: String?, user: AnalyticsUser?) { }
    override fun trackShare(url: String?) { }
    override fun trackBookmark(id: String?) { }
    override fun trackNewsletterShown(source: String?, user: AnalyticsUser?) { }
    override fun trackPushOpened(id: String?) { }
    override fun reset() { }
    override fun flush() { }
    override fun trackRegistration(user: AnalyticsUser?) { }
    override fun trackSetting(name: String?, enabled: Boolean) { }
    override fun start() { }
    override fun stop() { }
    override fun trackPageViewed(user: AnalyticsUser?) { }
    override fun trackVideoPlayed(id: String?) { }
    override fun destroy() { }
    override fun pause() { }
    override fun resume() { }
    override fun trackPageClosed(user: AnalyticsUser?) { }
    override fun trackDeepLink(link: String?) { }
    override fun trackPageShared(user: AnalyticsUser?) { }
    override fun trackTopicFollowed(topic: String?) { }
    override fun trackRegistrationShown(source: String?, user: AnalyticsUser?) { }
    override fun clear() { }
    override fun trackSessionStart(user: AnalyticsUser?, date: Date?) { }
    override fun trackError(message: String?) { }
    override fun getExcludedKeys(): List<String> { return emptyList() }
    override fun trackPageSaved(user: AnalyticsUser?) { }
    override fun trackSectionOpened(name: String?) { }
    override fun trackPageScrolled(user: AnalyticsUser?) { }

    /**
     * Generic events, survey events and locations are accepted but not forwarded.
     */
    override fun trackData(data: AnalyticsEvent) {

    }

    override fun trackSurveyShown(surveyId: String, date: Date?, reportingId: String, origin: ReportingEvent?) {

    }

    override fun trackSurveyCompleted(surveyId: String, date: Date?, reportingId: String, origin: ReportingEvent?) {

    }

    override fun trackSurveyLoaded(surveyId: String, date: Date?, reportingId: String, origin: ReportingEvent?) {

    }

    override fun trackSurveyAnswer(
        surveyId: String?,
        questionId: String?,
        answerId: String,
        answerText: String?,
        date: Date?,
        reportingId: String?,
        origin: ReportingEvent?
    ) {

    }

    override fun trackLocation(location: String) {

    }

    override fun trackCampaignCtaTapped(user: AnalyticsUser?, id: String, variationId: String?, occurredAt: Date?) {
        // The user and occurredAt arguments are not forwarded; only the event name and the joined
        // ids reach the sender.
        blueConicClient = BlueConicManager.instance.client()
        // The event value is the campaign id and the variation id joined by an underscore, built
        // by AnalyticsHelpers.
        BlueConicManager.sender.sendEventValue(
            blueConicClient,
            "campaigns_cta_tapped_-_mobile",
            id.joinWithUnderscore(variationId)
        )
    }

    override fun trackCampaignViewed(user: AnalyticsUser?, id: String, variationId: String?, occurredAt: Date?, analyticsOrigin: ReportingEvent?) {
        // This refreshes the stored client like the other campaign calls; analyticsOrigin, user
        // and occurredAt are not sent.
        blueConicClient = BlueConicManager.instance.client()
        BlueConicManager.sender.sendEventValue(
            blueConicClient,
            "campaigns_viewed_-_mobile",
            id.joinWithUnderscore(variationId)
        )
    }

    override fun trackCampaignDismissed(user: AnalyticsUser?, id: String, variationId: String?, dismissedPartially: Boolean, occurredAt: Date?) {
        blueConicClient = BlueConicManager.instance.client()
        // dismissedPartially only chooses between the two event names; the value sent is the same
        // joined id in both cases.
        BlueConicManager.sender.sendEventValue(
            blueConicClient,
            if (dismissedPartially) "campaigns_dismissed_partial_-_mobile" else "campaigns_dismissed_-_mobile",
            id.joinWithUnderscore(variationId)
        )
    }
}
