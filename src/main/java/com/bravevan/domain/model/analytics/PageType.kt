/*
 * Page types, each pairing a page name with an ads value. APP_WALL and APP_SEARCH use the same
 * string for both.
 */
package com.bravevan.domain.model.analytics

/**
 *
 *  Page Types to reference Core Metrix pageNames
 *
 */
enum class PageType(val pageName: String, val adsMiddle: String) {
    APP_PUZZLES("apppuzzles", "puzzles"),
    APP_ARTICLE("apparticle", "article"),
    APP_HOME("apphome", "home"),
    APP_INDEX("appindex", "index"),
    APP_WALL("appwall", "appwall"),
    APP_SEARCH("appsearch", "appsearch")
}
