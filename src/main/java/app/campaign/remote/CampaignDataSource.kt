/*
 * Abstracts fetching campaign data from a URL as a raw string.
 */
package app.campaign.remote

interface CampaignDataSource {
    suspend fun getCampaigns(url : String): String
}
