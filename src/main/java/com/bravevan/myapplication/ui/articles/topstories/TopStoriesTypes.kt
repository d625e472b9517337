/*
 * Maps each kind of top-stories list item to the factory that builds it and the layout resource it
 * uses. SECONDARY, LEAD, AUTO, STORY and UNKNOWN all use StoryFactory(1) with the same layout, and
 * PUBMATIC and NIMBUS share another layout. NATIVO alone has a null factory, so any caller reading
 * factory has to handle null.
 */
package com.bravevan.myapplication.ui.articles.topstories

import androidx.annotation.LayoutRes
import factories.GoogleAdFactory
import factories.LatestFactory
import factories.LeadSubItemFactory
import factories.MajorPromoFactory
import factories.PromoFactory
import factories.TopStoriesFactory
import headlines.StoryFactory
import labels.TypeOnlyFactory
import latest.LatestSubItemFactory
import nimbus.NimbusFactory
import pubmatic.PubmaticFactory

enum class TopStoriesTypes(val factory: TopStoriesFactory?, @LayoutRes val layout: Int) {
    SECONDARY(StoryFactory(1), 2131558709),
    LEAD_SUB_ITEM(LeadSubItemFactory(0), 2131558693),
    TYPE_ONLY(TypeOnlyFactory(1), 2131558717),
    LATEST(LatestFactory(0), 2131558690),
    PROMO(PromoFactory(0), 2131558705),
    MAJOR_PROMO(MajorPromoFactory(0.toByte(), 0), 2131558697),
    LEAD(StoryFactory(1), 2131558709),
    AUTO(StoryFactory(1), 2131558709),
    PUBMATIC(PubmaticFactory(1), 2131558706),
    GOOGLE_AD(GoogleAdFactory(0), 2131558686),
    LATEST_SUB_ITEM(LatestSubItemFactory(1), 2131558691),
    STORY(StoryFactory(1), 2131558709),
    NATIVO(null, 2131558700),
    NIMBUS(NimbusFactory(1), 2131558706),
    UNKNOWN(StoryFactory(1), 2131558709),
    ;
}
