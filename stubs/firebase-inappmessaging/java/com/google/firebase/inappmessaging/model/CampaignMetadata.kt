// Stand-in for Firebase In-App Messaging (not served): the campaign a message belongs to.
package com.google.firebase.inappmessaging.model

class CampaignMetadata(val campaignId: String, val campaignName: String, val isTest: Boolean)
