/*
 * Builds a below-article classic unit for an article link, sets its page properties, starts
 * fetching and returns the unit at once. The unit is built before the properties because the
 * dark-mode value reads the unit's context. fetchContent runs only after those properties are in
 * place.
 */
package app.taboola

import config.AnalyticsConfig
import app.ads2.ClassicUnitLoader
import app.di.AppContext
import app.preferences.CampaignPreferences
import app.util2.ThemeHelpers
import com.taboola.android.TBLClassicUnit
import com.taboola.android.Taboola

class TaboolaClassicUnitLoader(
    val appScope: AppContext,
    val consentPolicy: CampaignPreferences,
    analyticsConfig: AnalyticsConfig,
) : ClassicUnitLoader {
    override fun loadClassicUnit(articleLink: String): TBLClassicUnit {
        val classicPage = Taboola.getClassicPage(articleLink, "article")
        val unit =
            classicPage.build(
                appScope,
                "App Below Article Thumbnails",
                "alternating-thumbnails-a",
                2,
                ClassicUnitListener(),
            )

        classicPage.setPageExtraProperties(
            hashMapOf(
                "enableHorizontalScroll" to "true",
                "useOnlineTemplate" to "true",
                "darkMode" to
                    if (
                        consentPolicy.isNightModeEnabled ||
                            ThemeHelpers.isNightMode(unit.context)
                    ) {
                        "true"
                    } else {
                        "false"
                    },
            )
        )
        unit.fetchContent()

        return unit
    }
}
