/*
 * Implements the campaign source with a Ktor client, building a GET request for the given URL that
 * carries a No-Authentication header, then executing it.
 */
package app.campaign.remote

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

class RemoteCampaignDataSourceImp(private val client: HttpClient) : CampaignDataSource {

    override suspend fun getCampaigns(url: String): String {
        val statement = HttpStatement(
            HttpRequestBuilder().also {
                it.url(url)
                it.headers.append("No-Authentication", "true")
                it.method = HttpMethod.Get
            },
            client
        )
        // Execution returns the response, and its body is read as a String because that is the
        // declared return type.
        return statement.execute().body()
    }
}
