// Stand-in for the BlueConic Android SDK (not served): a named event with its context values.
package com.blueconic.plugin.events

class AdvancedEvent(val eventName: String, context: List<String>) : Event() {
    val context: List<String> = context.toList()
}
