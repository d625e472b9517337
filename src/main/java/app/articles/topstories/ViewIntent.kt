package app.articles.topstories

// UI Intent
sealed class ViewIntent {
    /**
     * The only intent; onIntent accepts exactly this object.
     */
    object Refresh : ViewIntent()
}
