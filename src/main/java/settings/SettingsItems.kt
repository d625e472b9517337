package settings

/** Section title row (view type 0). */
class TitleItem(val title: String) : ListItem()

/** The reader's avatar and name (view type 8). */
class AvatarItem(val name: String) : ListItem()

/** A web link: its text and the page it opens (view type 2). */
class LinkItem(val text: String, val url: String) : ListItem()

/** The help row (view type 9). */
object OpenItem : ListItem()

/** The subscription row (view type 11). */
object SubscriptionItem : ListItem()

/** A name row, first and last name (view type 3). */
class NameItem(val firstName: String, val lastName: String) : ListItem()

/** The subscriber row's action. */
typealias SubscriberActionLambda = () -> Unit
