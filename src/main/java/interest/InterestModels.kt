package interest

import app.repository.InterestItem

/** The rows of the interest lists. */
object InterestModels {

    /** One followable entry of the alert catalogue with the category ([categoryId]) it belongs to. */
    data class Interest(val categoryId: String, val model: InterestItem)
}
