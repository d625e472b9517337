/*
 * Two callbacks: one signals readiness, the other reports an article view by URL.
 */
package app.analytics.tracking

interface AnalyticsDelegate {
    fun onReady()
    fun trackArticleView(url: String)
}
