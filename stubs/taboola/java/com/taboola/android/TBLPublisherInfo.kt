// Stand-in for the Taboola Android SDK (com.taboola:android-sdk is not served): the publisher Taboola is initialized with.
package com.taboola.android

class TBLPublisherInfo(val publisherName: String)
