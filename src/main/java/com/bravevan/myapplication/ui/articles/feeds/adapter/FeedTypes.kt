/*
 * Pairs each feed item kind with the factory that builds its content and the layout inflated for
 * it; NATIVO has no factory, and the Pubmatic and Nimbus ads share ad_item.
 */
package com.bravevan.myapplication.ui.articles.feeds.adapter

import admanager.AdManagerAd
import androidx.annotation.LayoutRes
import integrated.IntegratedAd
import integrated.PubmaticAd
import factories.FeedFactory
import articles.Articles
import com.bravevan.myapplication.R

enum class FeedTypes(val factory: FeedFactory?, @LayoutRes val layout: Int) {
    FEEDS(Articles(), R.layout.adapter_feeds),
    NATIVO(null, R.layout.nativo_item),
    PUBMATIC_AD(PubmaticAd(), R.layout.ad_item),
    NIMBUS_AD(IntegratedAd(), R.layout.ad_item),
    GOOGLA_AD(AdManagerAd(), R.layout.ad_container)
}
