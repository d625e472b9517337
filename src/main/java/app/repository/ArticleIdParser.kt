package app.repository

import domain.contract.ArticleIdMapper
import httpconfig.HttpClientSetup
import org.jsoup.Jsoup

class ArticleIdParser : ArticleIdMapper {
    override fun map(articleUrl: String): String? {
        // This fetches the page over the network and blocks the calling thread, so it must not run
        // on the main thread.
        val connection = Jsoup.connect(HttpClientSetup.serverUrl(articleUrl))
        val response = connection.execute()
        val doc = response.parse()

        // Method 1: the first script mentioning entry_id decides the result
        val scriptTags = doc.select("script")
        for (script in scriptTags) {
            val scriptText = script.html()

            // The first script containing entry_id ends the search: if its text does not match the
            // arc- pattern, null is returned and the article element fallback is never tried.
            if (scriptText.contains("entry_id")) {
                // Look for "entry_id": "arc-<id>"
                val entryIdPattern =
                    Regex(""""entry_id":\s*"arc-([^"]+)"""", RegexOption.IGNORE_CASE)
                val match = entryIdPattern.find(scriptText)

                return match?.groupValues?.get(1)
            }
        }

        // Method 2: fall back to the id of the first article element whose id starts with arc-
        val articleElement = doc.selectFirst("article[id^=arc-]")

        if (articleElement != null) {
            // An id of "arc-123" yields "123".
            return articleElement.attributes().get("id").removePrefix("arc-")
        }

        return null

    }
}
