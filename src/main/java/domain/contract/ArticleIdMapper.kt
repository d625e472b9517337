package domain.contract

/** Finds the id of the article a web address shows; null when the page names none. */
interface ArticleIdMapper {

    /**
     * Callers must handle null, since a page need not name an article.
     */
    fun map(articleUrl: String): String?
}
