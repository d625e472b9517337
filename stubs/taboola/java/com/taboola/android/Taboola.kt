// Stand-in for the Taboola Android SDK (not served): keeps the publisher it was initialized with and hands out classic pages.
package com.taboola.android

object Taboola {
    @Volatile
    var publisherInfo: TBLPublisherInfo? = null
        private set

    @JvmStatic
    fun init(publisherInfo: TBLPublisherInfo) {
        this.publisherInfo = publisherInfo
    }

    @JvmStatic
    fun getClassicPage(pageUrl: String, pageType: String): TBLClassicPage = TBLClassicPage(pageUrl, pageType)
}
