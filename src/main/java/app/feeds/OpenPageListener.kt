package app.feeds

/** A row action that opens a page. */
typealias OpenPageListener = () -> Unit
