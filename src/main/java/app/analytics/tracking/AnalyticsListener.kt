/*
 * Extends AnalyticsAdapter with one query returning a user's analytics info as an
 * insertion-ordered map.
 */
package app.analytics.tracking

import fragment.AnalyticsUser

interface AnalyticsListener : AnalyticsAdapter {
    fun getAnalyticsInfo(user: AnalyticsUser?): LinkedHashMap<Any, Any>
}
