package app.repository

/**
 * The reader's alert profile as the e-mail alert service gives it: each keyword category (topics,
 * places, teams, categories, free keywords) with its entries and whether the reader follows them.
 */
data class Interests(
    val categories: List<InterestCategory>,
    val options: List<String>,
)

/**
 * id is the key the service knows the category by; title is only for display.
 */
data class InterestCategory(val id: String, val title: String, val items: List<InterestItem>)

/**
 * id is the keyword the service expects. followed mirrors the service's isSelected flag.
 */
data class InterestItem(val id: String, val title: String, val followed: Boolean)

/** The answer to a topic-group change: its subject and the message to show. */
data class ManageDeliveryResult(val subject: String?, val message: String?)
