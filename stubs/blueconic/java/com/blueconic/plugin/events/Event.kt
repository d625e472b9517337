// Stand-in for the BlueConic Android SDK (not served): base of the events published to BlueConic.
package com.blueconic.plugin.events

abstract class Event
