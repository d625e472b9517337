/*
 * Action kinds, each paired with a lowercase name in actionName.
 */
package com.bravevan.domain.analytics.datadog

enum class ACTION(val actionName: String) {
    RECEIVE("receive"),
    OPEN("open")
}
