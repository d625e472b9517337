// Stand-in for Firebase In-App Messaging (not served): a message handed to the app's display.
package com.google.firebase.inappmessaging.model

open class InAppMessage(val campaignMetadata: CampaignMetadata, val data: Map<String, String>?)
