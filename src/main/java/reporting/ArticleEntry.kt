package reporting

/** One id/name pair a tracker reports for the screen, e.g. a BlueConic segment. */
data class ArticleEntry(val id: String?, val name: String?)
